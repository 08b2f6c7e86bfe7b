/*
 * Acts as the launch screen: it applies the saved or device language to the app's resources, shows
 * a splash image, registers the device for push messages in the background, and after timed delays
 * opens either the first-run path or the returning-user path. While it is alive, two
 * self-repeating Handler chains poll the server for account state and queued actions, and for a
 * custom background image. Queued actions live in the list held by MyApplication; doAction always
 * works on the head of that list and is also triggered by a "DOACTION" broadcast. Shared state
 * passes through default preferences keys such as "userToken", "stars" and "lastModifBG", and
 * through "UPDATE_*" broadcasts that other screens listen for.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stays alive behind the screens it starts, so its timers and receiver keep running until
 * onDestroy removes them.
 */
public class MainActivity extends Activity {
	
	int imgRes;
	/**
	 * Assigned at the start of onCreate, before any delayed Runnable, timer or receiver can read
	 * it.
	 */
	SharedPreferences preferences;	
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
	/**
	 * The application object, cast in onCreate; it owns the list of pending user and marketing
	 * actions that doAction consumes.
	 */
	MyApplication appState;
	BroadcastReceiver doActionReceiver;
	/**
	 * Created lazily inside the background registration task, so it is only ever touched off the
	 * main thread.
	 */
	GoogleCloudMessaging gcm;
	
	/**
	 * Language code taken from preferences, or from the device locale on first use; it picks the
	 * launch drawable and is sent with the push registration.
	 */
	String lang;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen name is set here so the app view hit sent in onStart is recorded under
		// "Home".
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Home");
		
		// Window features must be requested before setContentView further down, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A null default marks the case where no language has been stored yet.
		lang = preferences.getString("lang", null);
		
		// On the first run the device language is persisted, so later launches keep it even if the
		// device language changes.
		if(lang == null) {
			lang = Locale.getDefault().getLanguage();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lang", lang);
			editor.commit();
		}
		
		Log.v("LANG", lang);
		
		// Overriding the resource configuration makes string lookups and getIdentifier resolve
		// against the chosen language for the rest of the app.
		Locale locale = new Locale(lang); 
	    Resources res = getResources(); 
	    DisplayMetrics dm = res.getDisplayMetrics(); 
	    Configuration conf = res.getConfiguration(); 
	    conf.locale = locale; 
	    res.updateConfiguration(conf, dm); 	
		
		RelativeLayout rl = new RelativeLayout(this);
		
		// Final so the delayed Runnable below can swap its image after the splash delay.
		final ImageView splashScreen = new ImageView(this);
		splashScreen.setImageResource(R.drawable.splashscreen);
		splashScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.addView(splashScreen, params);
		
		appState = ((MyApplication)getApplicationContext());
		
		// Runs in an AsyncTask because push registration does blocking network I/O.
		registerBackground();
		
		Handler handler = new Handler();
		// After 2 s the splash shows the language-specific launch image, e.g. lang "fr" gives
		// drawable "lancement_fr", and the launch count decides which path follows.
		handler.postDelayed(new Runnable() {
		     public void run() {
		    	 splashScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);
				 splashScreen.setImageResource(getResources().getIdentifier("lancement_" + lang,"drawable", getPackageName()));
		    	 
		    	// Première ouverture
			     int launchCounter = preferences.getInt("launchCounter", 0);
			     
			     // The counter is 0 only when the key was never written, which is the very first
			     // launch.
			     if(launchCounter == 0) {
			    	 SharedPreferences.Editor editor = preferences.edit();
				     editor.putInt("launchCounter", 1);
				     editor.commit();
			    	 
				     preferences.edit().putString("soundeffects", "on").commit();
			    	 
				     Handler handler = new Handler();
					 // A further 3 s delay, so on first launch the library opens about 5 s after
					 // onCreate (2 s + 3 s).
					 handler.postDelayed(new Runnable() {
				     public void run() {
				    	 // On sauvegarde dans la base
				    	 DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MainActivity.this);
						 // On crée la base
						 try {
		    	            // IOException is checked and Runnable.run cannot throw it, so it is
		    	            // rethrown as an Error.
		    	            myDbHelper.createDataBase();
		    			 } catch (IOException ioe) {
		    	            throw new Error("Unable to create database");
		    			 }
		    	         
		    			 // On va lire dans la base
		    			 try {
		    				 myDbHelper.openDataBase();	
		    	         }catch(SQLException sqle){
		    	                throw sqle;
		    	         }
		    			 
		    			 // The first launch grants one star to the offline account; the preference
		    			 // then mirrors the count stored in the database.
		    			 myDbHelper.addStarsNoConnected(1);
		    			 int stars = myDbHelper.getStarsNoConnected();
			    		 preferences.edit().putInt("stars", stars).commit();
			    		 
			    		 // Episodes are loaded into the helper before the library screen that
			    		 // displays them is started.
			    		 myDbHelper.readEpisodesFromDatabase();

		    	         myDbHelper.close();
		    			
		    	         Intent intent = new Intent(MainActivity.this, BibliothequeZoom.class);
		 	        	 intent.putExtra("begin", 0);
		 	        	 intent.putExtra("buy", false);
		     			 startActivity(intent);
		     			 overridePendingTransition(0, 0);
		     			 
		     			 // Started after the library so popup code 1 appears on top of it.
		     			 Intent popupIntent = new Intent(MainActivity.this, PopupActivity.class);
		     			 popupIntent.putExtra("popupToLaunch", 1);
		     			 startActivity(popupIntent);
		     			 overridePendingTransition(0, 0);
						 	    			    				
		    		} }, 3000);
			     } else {
			    	 // Counts returning launches, e.g. a stored 4 becomes 5.
			    	 launchCounter = launchCounter +1;
				     SharedPreferences.Editor editor = preferences.edit();
				     editor.putInt("launchCounter", launchCounter);
				     editor.commit(); 
			    	 
				     Handler handler = new Handler();
					 handler.postDelayed(new Runnable() {
				     public void run() {
					      // The token check is asynchronous; the library below is started right
					      // away without waiting for its answer.
					      String userToken = preferences.getString("userToken", null);
						  if(userToken != null) {					 
							 AsyncHttpClient client = new AsyncHttpClient();
								 client.get("https://pushservice.example/api/api.php?act=verifyToken&app=didou&token=" + userToken, new JsonHttpResponseHandler() {
								 @Override
								 public void onSuccess(JSONObject response) {
						    		 try {
						    			 int code = response.getInt("code");
						    			 // Any code other than 1 is treated as an invalid session:
						    			 // account keys are cleared, the action list is emptied
						    			 // and the offline state is rebuilt from the database.
						    			 if(code != 1) {
						    				 preferences.edit().remove("userToken").commit();
						    				 preferences.edit().remove("stars").commit();
						    				 preferences.edit().remove("prenom").commit();
						    				 preferences.edit().remove("nom").commit();
						    				 preferences.edit().remove("parrain").commit();
						    				 preferences.edit().remove("shareTwitterStar").commit();
						    				 preferences.edit().remove("shareFacebookStar").commit();
						    				 preferences.edit().remove("contact").commit();
						    				 preferences.edit().remove("partner").commit();
						    				 appState.userActionsEmpty();
						
										     DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MainActivity.this);
								    		 int stars = myDbHelper.getStarsNoConnected();
									    	 preferences.edit().putInt("stars", stars).commit();
									    	 Map<String, Object> noAccountInfos = myDbHelper.getNoAccountInfos();
									    	 // The stored share counts become booleans: any value
									    	 // above 0 means the star for that share was already
									    	 // earned.
									    	 preferences.edit().putBoolean("shareTwitterStar", ((Integer)noAccountInfos.get("tw") > 0)).commit();
								    		 preferences.edit().putBoolean("shareFacebookStar", ((Integer)noAccountInfos.get("fb") > 0)).commit();
								    		 
								    		 // A value such as "3;7" becomes {"3","7"}; limit 0
								    		 // drops trailing empty entries.
								    		 String[] videoUnlocked = ((String)noAccountInfos.get("episodes")).split(";",0);
								    		 // Episode flags are reset and reread from the
								    		 // database before the offline unlocks are applied
								    		 // again.
								    		 myDbHelper.resetEpisodesParams();
								    		 myDbHelper.readEpisodesFromDatabase();
								    		 
								    		 if(videoUnlocked.length > 0) {
												for (Episode episode : myDbHelper.episodes) {
													// Episode numbers are compared as decimal text
													// because the list holds strings, e.g. episode 7
													// matches "7".
													if(in_array(String.valueOf(episode.episodeNumber), videoUnlocked)) {
														myDbHelper.unlockEpisode(episode, true, true, true);
													}
												}
								    		 }
								    		 
								    		 myDbHelper.close();
						    			 } else {
						    			 	    // With a valid token the server's star total
						    			 	    // replaces the local one.
						    			 	    int stars = response.getInt("stars");
											    preferences.edit().putInt("stars", stars).commit();
											    
											    JSONArray actions = response.getJSONArray("actions");
											    // The server's action list replaces the stored one;
											    // doAction then handles its first entry.
											    appState.setUserActionsWithArray(actions);
											 
											    ArrayList<Object> userActions = appState.getUserActions();
											    
											    if(userActions.size() > 0) {
											    	doAction();
											    }
						    			 }
						    		 } catch (JSONException e) {
						    		    e.printStackTrace();
						    		 }
						    	 }
							 });
						  }
						  
						  // Returning users always land on the library, whatever the token check
						  // later decides.
						  Intent intent = new Intent(MainActivity.this, Bibliotheque.class);
							startActivity(intent);
							
							overridePendingTransition(0, 0);
					}}, 3000);
			     }
			}}, 2000);
							
		setContentView(rl);
		
		// The user check first runs after 180 s and then every 180 s; the background check first
		// runs after 30 s and then every 180 s, i.e. at 30, 210, 390 s.
		verifyTimer.postDelayed(verifyRun, 180000);
		verifyCustomTimer.postDelayed(verifyCustomRun, 30000);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("DOACTION");
		doActionReceiver = new BroadcastReceiver() {
	         public void onReceive(Context context, Intent intent)
	         {
	        	 doAction();   
	         }
		};
		// Any "DOACTION" broadcast makes this activity process the next queued action; the
		// receiver is removed in onDestroy.
		registerReceiver(doActionReceiver, filter);
	}
	
	
	/**
	 * Registers with the push service off the main thread, then reports the registration id with
	 * language and device model to the server and stores it under "pushRegId"; an IOException
	 * leaves nothing stored.
	 */
	private void registerBackground() {
		new AsyncTask<Object, Object, Object>() {
		@Override
		protected Object doInBackground(Object... params) {
			String msg = "";
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
				}
				String regid = gcm.register("YOUR_GCM_SENDER_ID");
				if(regid!="") {
					String deviceModel = Build.MODEL;
					
					AsyncHttpClient client = new AsyncHttpClient();
					// The device model is URL-encoded because model names can contain spaces; a
					// null response handler means the server's answer is not read.
					client.get("http://pushapi.example/gcm/gcm.php?lang="+lang+"&appname=DidouVOD&appVersion=1.0&task=register&device="+URLEncoder.encode(deviceModel,"UTF-8")+"&regId="+regid, null);
					preferences.edit().putString("pushRegId", regid).commit();
				}
			} catch (IOException ex) {
	
			}
			return msg;
		}
		}.execute(null, null, null);
	}
	
	/**
	 * Linear search using equals, e.g. in_array("7", {"3","7"}) is true while an Integer 7 would
	 * not match, which is why callers pass String.valueOf.
	 */
	public static boolean in_array(Object needle, Object[] haystack) {
        return Arrays.asList(haystack).contains(needle);
    }
	
	/**
	 * Created with the activity on the main thread, so verifyRun executes on the main thread.
	 */
	Handler verifyTimer = new Handler();

	/**
	 * Reschedules itself after each run, so the chain lasts until removeCallbacks in onDestroy.
	 */
	Runnable verifyRun = new Runnable() { 
		public void run() {
		    verifyUser();
		    verifyTimer.postDelayed(this, 180000);
		}
	};
	
	Handler verifyCustomTimer = new Handler();

	/**
	 * Uses the 180 s period for every repeat; only the first run uses the 30 s delay set in
	 * onCreate.
	 */
	Runnable verifyCustomRun = new Runnable() { 
		public void run() {
		    verifyCustom();
		    verifyCustomTimer.postDelayed(this, 180000);
		}
	};
	
	/**
	 * Does nothing offline; without a token it fetches marketing actions, with a token it
	 * revalidates the session and refreshes stars and actions, mirroring the startup check.
	 */
	void verifyUser() {
		String userToken = preferences.getString("userToken", null);
		
		if(isNetworkOnline() == true) {
			if(userToken == null) {
				AsyncHttpClient client = new AsyncHttpClient();
				client.get("http://pushapi.example/api/api.php?act=verifyMarketing&app=didou", new JsonHttpResponseHandler() {
					
					 @Override
					 public void onSuccess(JSONObject response) {
			    		 try {
			    			 int code = response.getInt("code");
			    			 // Marketing actions are applied only when the server answers code 1;
			    			 // any other code leaves the queue unchanged.
			    			 if(code == 1) {
								 JSONArray actions = response.getJSONArray("actions");
								 appState.setUserActionsWithArray(actions);
								 
								 ArrayList<Object> userActions = appState.getUserActions();
								 
								 if(userActions.size() > 0) {
									 doAction();
								 }
			    			 }
			    		 } catch (JSONException e) {
			    		    e.printStackTrace();
			    		 }
			    	 }
				 });
			} else {
				AsyncHttpClient client = new AsyncHttpClient();
				client.get("https://pushservice.example/api/api.php?act=verifyToken&app=didou&token="+userToken, new JsonHttpResponseHandler() {
					 @Override
					 public void onSuccess(JSONObject response) {
			    		 try {
			    			 int code = response.getInt("code");
			    			 if(code != 1) {
			    				 preferences.edit().remove("userToken").commit();
			    				 preferences.edit().remove("stars").commit();
			    				 preferences.edit().remove("prenom").commit();
			    				 preferences.edit().remove("nom").commit();
			    				 preferences.edit().remove("parrain").commit();
			    				 preferences.edit().remove("shareTwitterStar").commit();
			    				 preferences.edit().remove("shareFacebookStar").commit();
			    				 preferences.edit().remove("contact").commit();
			    				 preferences.edit().remove("partner").commit();
			    				 appState.userActionsEmpty();
			
							     DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MainActivity.this);
					    		 int stars = myDbHelper.getStarsNoConnected();
						    	 preferences.edit().putInt("stars", stars).commit();
						    	 Map<String, Object> noAccountInfos = myDbHelper.getNoAccountInfos();
						    	 preferences.edit().putBoolean("shareTwitterStar", ((Integer)noAccountInfos.get("tw") > 0)).commit();
					    		 preferences.edit().putBoolean("shareFacebookStar", ((Integer)noAccountInfos.get("fb") > 0)).commit();
					    		 
					    		 String[] videoUnlocked = ((String)noAccountInfos.get("episodes")).split(";",0);
					    		 myDbHelper.resetEpisodesParams();
					    		 myDbHelper.readEpisodesFromDatabase();
					    		 
					    		 if(videoUnlocked.length > 0) {
									for (Episode episode : myDbHelper.episodes) {
										if(in_array(String.valueOf(episode.episodeNumber), videoUnlocked)) {
											myDbHelper.unlockEpisode(episode, true, true, true);
										}
									}
					    		 }
					    		 
					    		 myDbHelper.close();
					    		 
					    		 // Recharger la bibliothèque
							     Intent i = new Intent("UPDATE_VERIFYUSER");
							   	 sendBroadcast(i);
					    		 
					    		 // Popup code 2 is shown only when the account screen is not
					    		 // active.
					    		 if(MonCompte.active == false) {
					    			 Intent popupIntent = new Intent(MainActivity.this, PopupActivity.class);
					    			 popupIntent.putExtra("popupToLaunch", 2);
					    			 startActivity(popupIntent);
					    			 overridePendingTransition(0, 0);
					    		 }
					    		 
			    			 } else {
			    				 	int stars = response.getInt("stars");
								    
								    // The old value is read before overwriting so a reload is
								    // broadcast only on change, e.g. 5 to 7 broadcasts, 5 to 5
								    // does not.
								    int oldStars = preferences.getInt("stars", 0);
								    preferences.edit().putInt("stars", stars).commit();
								    
								    if(stars != oldStars) {
								    	 Intent i = new Intent("UPDATE_VERIFYUSER");
								    	 sendBroadcast(i);
								    }
								    
								    JSONArray actions = response.getJSONArray("actions");
								    
								    appState.setUserActionsWithArray(actions);
								 
								    ArrayList<Object> userActions = appState.getUserActions();
								 
								    if(userActions.size() > 0) {
								    	doAction();
								    }
			    			 }
			    		 } catch (JSONException e) {
			    		    e.printStackTrace();
			    		 }
			    	 }
				 });
			}
		}
	}
	
	/**
	 * Asks the server for the date of the custom library background and starts a download when it
	 * is newer than the one stored.
	 */
	void verifyCustom() {
		
		if(isNetworkOnline() == true) {
			 AsyncHttpClient client = new AsyncHttpClient();
			 client.get("http://pushapi.example/api/api.php?act=verifybg&app=didou&device=android&fileName=bibliothequezoom_custombg_android.png", new JsonHttpResponseHandler() {
				 @Override
				 public void onSuccess(JSONObject response) {
		    		 try {
		    			 int code = response.getInt("code");
		    			 
		    			 if(code == 1) {
		    				 int lastModifBG = preferences.getInt("lastModifBG", 0);
		    				 // Downloads when nothing was stored yet, or when the server date is
		    				 // nonzero and newer, e.g. stored 100 and server 120 downloads, server
		    				 // 100 skips.
		    				 if(lastModifBG == 0 || ((response.getInt("bgdate") != 0) && (response.getInt("bgdate")) > lastModifBG)) {
		    				 
			    				 // getFileStreamPath points into the app's private files
			    				 // directory, the same place openFileOutput writes the download.
			    				 File outputFile = getFileStreamPath("bibliothequezoom_custombg_android.png");
						    	 if(outputFile.exists()) {
						    		 outputFile.delete();
						    	 }
			    				 
			    				 DownloadBackground downloadFile = new DownloadBackground();
							     // The date travels with the task so it is saved only after the
							     // download succeeds.
							     downloadFile.bgDate = response.getInt("bgdate");
							     downloadFile.execute("bibliothequezoom_custombg_android.png");
		    				 }
		    			 }
		    		 } catch (JSONException e) {
		    		    e.printStackTrace();
		    		 }
		    	 }
			 });
		}
	}
	
	/**
	 * Handles only the head of the action queue: "user" actions are reported to the server and
	 * unlocked on code 1, or just announced by popup without a token; "marketing" actions are
	 * unlocked locally, after a server report when a token exists. Already-unlocked marketing
	 * items are removed and the method recurses, so recursion depth is bounded by the queue
	 * length.
	 */
	private void doAction() {
		
		ArrayList<Object> userActions = appState.getUserActions();
		
		if(userActions.size() > 0) {
			// Entries are expected to be JSONObjects with "type", "action", "id" and "vars" keys.
			JSONObject userAction = (JSONObject)userActions.get(0);
		
			// Final so the response handlers can use the same helper instance.
			final DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MainActivity.this);
			
			try {
				final String userToken = preferences.getString("userToken", null);
				
				if(isNetworkOnline() == true) {
				
					if(userAction.getString("type").equals("user")) { 
						if(userToken != null) {
							AsyncHttpClient client = new AsyncHttpClient();
							client.get("https://pushservice.example/api/api.php?act=didAction&app=didou&userToken="+userToken+"&id="+userAction.getString("id"), new JsonHttpResponseHandler() {
								 @Override
								 public void onSuccess(JSONObject response) {
						    		 try {
						    			 int code = response.getInt("code");
						    			 if(code == 1) {
						    			 	// The three unlockEpisode flags are video, game and
						    			 	// dictionary, e.g. unlockVideo passes (true, false,
						    			 	// false); "vars" is the episode number used as the key
						    			 	// into episodesByNum.
						    			 	if(userAction.getString("action").equals("unlockEpisode")) {
						    			 		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, true, true);
						    			 	} else if(userAction.getString("action").equals("unlockVideo")) {
						     			 		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, false, false);
						 			 	    } else if(userAction.getString("action").equals("unlockGame")) {
						 			 	   		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, true, false);
						 			 	    } else if(userAction.getString("action").equals("unlockDico")) {
						 			 	   		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, false, true);
						 			 	    } else if(userAction.getString("action").equals("addStars")) {
						     			 		// addStars stores the server's returned total
						     			 		// instead of adding locally.
						     			 		preferences.edit().putInt("stars", response.getInt("stars")).commit();
						     			 	}
						     			 	
						    			 	// User actions stay in the queue here; the popup
						    			 	// follows whatever the server accepted.
						    			 	popupAction();
						    			 }
						    		 } catch (JSONException e) {
						    		    e.printStackTrace();
						    		 }
							     }
							});
								    				
						} else {
							popupAction();
						}
					} else if(userAction.getString("type").equals("marketing")) {
						if(userToken != null) {
							AsyncHttpClient client = new AsyncHttpClient();
							client.get("https://pushservice.example/api/api.php?act=didMarketingAction&app=didou&userToken="+userToken+"&id="+userAction.getString("id"), new JsonHttpResponseHandler() {
								 @Override
								 public void onSuccess(JSONObject response) {
						    		 try {
						    			 int code = response.getInt("code");
						    			 if(code == 1) {
						    			 	
						    			 	// The episode is looked up first so its current flags
						    			 	// decide whether the action is skipped.
						    			 	Episode epis = myDbHelper.episodesByNum.get(userAction.getInt("vars"));
						    			 	
						    			 	if(userAction.getString("action").equals("unlockEpisode")) {
						    			 		// An episode already fully unlocked is dropped from
						    			 		// the queue and the next action is tried.
						    			 		if(epis.videoUnlocked==true && epis.gameUnlocked==true && epis.dicoUnlocked==true) {
						    			 			appState.removeUserAction(0);
						    			 			doAction();
						    			 		} else {
						    			 			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, true, true);
						    			 			popupMarketingAction();
						    			 		}
						    			 	} else if(userAction.getString("action").equals("unlockVideo")) {
						    			 		if(epis.videoUnlocked==false) {
						    			 			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, false, false);
						    			 			popupMarketingAction();
						    			 		} else {
						    			 			appState.removeUserAction(0);
					    			 				doAction();
						    			 		}
						 			 	    } else if(userAction.getString("action").equals("unlockGame")) {
						    			 		if(epis.gameUnlocked==false) {
						 			 	   			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, true, false);
						 			 	   			popupMarketingAction();
						    			 		} else {
						    			 			appState.removeUserAction(0);
					    			 				doAction();
						    			 		}
						 			 	    } else if(userAction.getString("action").equals("unlockDico")) {
						 			 	    	if(epis.dicoUnlocked==false) {
						 			 	   			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, false, true);
						 			 	   			popupMarketingAction();
						 			 	    	} else {
						    			 			appState.removeUserAction(0);
					    			 				doAction();
						    			 		}
						 			 	    }
						     			 	
						    			 }
						    		 } catch (JSONException e) {
						    		    e.printStackTrace();
						    		 }
							     }
							});
										
						} else {
							// Without a token the same marketing decisions are made locally with
							// no server report.
							Episode epis = myDbHelper.episodesByNum.get(userAction.getInt("vars"));
						 	
						 	if(userAction.getString("action").equals("unlockEpisode")) {
						 		if(epis.videoUnlocked==true && epis.gameUnlocked==true && epis.dicoUnlocked==true) {
						 			appState.removeUserAction(0);
						 			doAction();
						 		} else {
						 			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, true, true);
						 			popupMarketingAction();
						 		}
						 	} else if(userAction.getString("action").equals("unlockVideo")) {
						 		if(epis.videoUnlocked==false) {
						 			myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), true, false, false);
						 			popupMarketingAction();
						 		} else {
						 			appState.removeUserAction(0);
			 				 		doAction();
						 		}
				 			} else if(userAction.getString("action").equals("unlockGame")) {
				 				if(epis.gameUnlocked==false) {
				 			 		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, true, false);
				 			 		popupMarketingAction();
		    			 		} else {
		    			 			appState.removeUserAction(0);
		 				 			doAction();
		    			 		}
				 			} else if(userAction.getString("action").equals("unlockDico")) {
				 			 	if(epis.dicoUnlocked==false) {
				 			 		myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(userAction.getInt("vars")), false, false, true);
				 			 		popupMarketingAction();
				 			 	} else {
		    			 			appState.removeUserAction(0);
	 				 				doAction();
		    			 		}
				 			}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Recharger la bibliothèque
	    Intent i = new Intent("UPDATE_DOACTION");
	  	sendBroadcast(i);
	}
	
	/**
	 * Shows popup code 4 above the current screen with no transition animation.
	 */
	void popupAction() {
		Intent popupIntent = new Intent(MainActivity.this, PopupActivity.class);
		popupIntent.putExtra("popupToLaunch", 4);
		startActivity(popupIntent);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Shows popup code 5, used after a marketing unlock.
	 */
	void popupMarketingAction() {
		Intent popupIntent = new Intent(MainActivity.this, PopupActivity.class);
		popupIntent.putExtra("popupToLaunch", 5);
		startActivity(popupIntent);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Checks the mobile network first, then Wi-Fi; only these two types count, and any exception
	 * reports offline.
	 */
	public boolean isNetworkOnline() {
	        boolean status = false;
	        try{
	        	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        	NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        	if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
	                status= true;
	            }else {
	                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	                if(netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED)
	                    status= true;
	            }
	        } catch(Exception e) {
	            e.printStackTrace();  
	            return false;
	        }
	              
	        return status;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sends an app view hit under the screen name set in onCreate.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Coming back to this activity reopens the library rather than the splash.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		Intent intent = new Intent(this, Bibliotheque.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	@Override
    protected void onDestroy() {
       // The receiver and both timer chains are removed so nothing fires against a destroyed
       // activity.
       unregisterReceiver(doActionReceiver);
       // les vérifications périodiques s'arrêtent avec l'activité
       verifyTimer.removeCallbacks(verifyRun);
       verifyCustomTimer.removeCallbacks(verifyCustomRun);
       super.onDestroy();
    }
	
	/**
	 * Streams the named background file from the server into private app storage under the same
	 * name, returning the name on success and null on any exception.
	 */
	private class DownloadBackground extends AsyncTask<String, Integer, String> {
		int bgDate = 0;
		
	    @Override
	    protected String doInBackground(String... sUrl) {
	        try {
	        	
	        	String fileName = sUrl[0];
	        	
	            URL url = new URL("http://pushapi.example/custombg/didou/" + fileName);
	        	OutputStream output = openFileOutput(fileName, Context.MODE_PRIVATE);
	        	
	            URLConnection connection = url.openConnection();
	            connection.connect();
	            // download the file
	            InputStream input = new BufferedInputStream(connection.getInputStream());

	            // 1 KB buffer; only the count bytes actually read are written each pass.
	            byte data[] = new byte[1024];
	            
	            int count;
	            while ((count = input.read(data)) != -1) {
	                // writing data to file
	                output.write(data, 0, count);
	            }

	            // flushing output
	            output.flush();

	            // closing streams
	            output.close();
	            input.close();
	            return fileName;

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;

	    }

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        
	        // Broadcast whether or not the download succeeded, so listeners reload with whatever
	        // file exists.
	        Intent i = new Intent("UPDATE_VERIFYCUSTOM");
	  	  	sendBroadcast(i);
	  	  	// la date n'est gardée que si le fond est arrivé : sinon il sera redemandé
	  	  	if (result != null) preferences.edit().putInt("lastModifBG", this.bgDate).commit();
		}
	}
}
