// Stand-in for Google Cloud Messaging (the push service can't be had here): register hands back a
// registration id made from the sender id and the package, so that the app's own report to gcm.php runs.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		// Builds the id locally from the first sender id only and never fails, unlike real GCM,
		// which gets it from Google's servers and can throw IOException.
		return "reg-" + packageName + "-" + Integer.toHexString((senderIds[0] + packageName).hashCode());
	}
}
