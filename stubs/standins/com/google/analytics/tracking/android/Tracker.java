// Stand-in for Google Analytics v3's Tracker: keeps the fields set on it and logs each hit sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		if (analytics.optOut) return;
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		// The hit is logged at once here, whereas GA v3 hands it to its dispatcher to send to the
		// service.
		Log.i("GAv3", trackingId + " " + hit.get("&t") + " " + hit.get(Fields.SCREEN_NAME));
	}
}
