/*
 * Sets up analytics once per process and holds state shared by the whole app: a static application
 * context, the tracker and analytics instance exposed through static getters, and an in-memory
 * list of user actions that can be replaced from a JSON array or trimmed by index. onCreate stores
 * the context and then configures analytics, so the static getters return null until it has run.
 */
package com.brivatro.didouvod;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyApplication extends Application {
	
	private static final String GA_PROPERTY_ID ="UA-00000000-0";
	/**
	 * Seconds between automatic dispatches of queued hits.
	 */
	private static final int GA_DISPATCH_PERIOD = 30;
	private static final boolean GA_IS_DRY_RUN = false;
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;
	
	private static Context context;
	private static GoogleAnalytics mGa;
	private static Tracker mTracker;
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;
	
	
	/**
	 * Holds the JSON objects loaded by setUserActionsWithArray; getUserActions hands out this same
	 * list, so changes callers make to it are seen here.
	 */
	private ArrayList<Object> userActions = new ArrayList<Object>();	
	
	public ArrayList<Object> getUserActions() {
		return userActions;
	}	
	
	/**
	 * Clears first, so the result is exactly the array's objects in order; an element that is not
	 * an object throws JSONException and leaves only the elements before it.
	 */
	void setUserActionsWithArray(JSONArray userActions) throws JSONException{
		userActionsEmpty();
		for(int i=0; i<userActions.length();i++){
			this.userActions.add(userActions.getJSONObject(i));
		}
	}
	
	/**
	 * Removes by position and shifts later entries down; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	void removeUserAction(int index){
		userActions.remove(index);
	}
	
	void userActionsEmpty(){
		userActions.clear();
	}
	
	private void initializeGa() {
		mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);

		// Set dispatch period.
	    GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

	    // Set dryRun flag.
	    mGa.setDryRun(GA_IS_DRY_RUN);

	    // Set Logger verbosity.
	    mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);
	    
	    SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // Opt-out follows the preference: its stored value at start, then each change. The field keeps
	    // the listener alive, since preferences hold their listeners weakly.
	    mGa.setAppOptOut(userPrefs.getBoolean(TRACKING_PREF_KEY, false));
	    userPrefs.registerOnSharedPreferenceChangeListener(trackingListener =
	                new SharedPreferences.OnSharedPreferenceChangeListener() {
	                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	                        // Changes to any other key are ignored.
	                        if (key.equals(TRACKING_PREF_KEY)) {
	                            GoogleAnalytics.getInstance(getApplicationContext())
	                                           .setAppOptOut(sharedPreferences.getBoolean(key, false));
	                        }
	                    }
	                });		
	}
	
	/** The (singleton) tracker used by the application. */
	  public static Tracker getGaTracker() {
	    return mTracker;
	  }

	  /** The (singleton) analytics instance used by the application. */
	  public static GoogleAnalytics getGaInstance() {
	    return mGa;
	  }

	@Override
	  public void onCreate() {
	    super.onCreate();
	    
	    MyApplication.context = getApplicationContext();
	    
		initializeGa();
	  }
	
	public static Context getAppContext() {
        return MyApplication.context;
    }
	
}
