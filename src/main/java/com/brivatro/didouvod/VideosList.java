/*
 * Activity screen listing every downloaded episode video, with controls to play or delete each
 * one. onCreate checks app file storage for each episode from DataBaseHelper in every
 * audio-language and subtitle combination, collects the files it finds into listing and hands that
 * list to VideoListAdapter. The adapter's buttons call back into playVideoAtUrl and popupDelVideo.
 * The confirmation popup routes its buttons through menuButtonClick, which deletes the file, drops
 * the entry and flags a library screen for refresh. Each new popup first removes the previous one
 * through hidePopup, so only one is attached at a time.
 */
package com.brivatro.didouvod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class VideosList extends Activity{

	/**
	 * Read in menuButtonClick for the sound-effects switch.
	 */
	SharedPreferences preferences;
	int width;
	int height;
	// position ratio compared to the ref screen size (1024*768)
	float Wratio;
	/**
	 * Same scaling scheme as VideoListAdapter, relative to 1024x768.
	 */
	float Hratio;
	RelativeLayout rl;
	RelativeLayout.LayoutParams params;
	ListView videoList;
	/**
	 * The same list object the adapter reads its rows from.
	 */
	ArrayList<HashMap<String, String>> listing;
	VideoListAdapter videoListAdapter;

	SoundPool soundPool; 
	SparseIntArray soundPoolMap; 
	
	// popup
	RelativeLayout popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// google analytics
		// call our MyApplication class to track screen name (through an object wrapping all analytics methods)
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Mes Videos");   
		preferences = PreferenceManager.getDefaultSharedPreferences(this); 

		// no title bar, fullscreen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and the fullscreen flag are both set before setContentView at the
		// end of onCreate, since window features must be requested before content is added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// get the real screen size for dynamic adaptation
		Display display = getWindowManager() .getDefaultDisplay(); 
		Point size = new Point(); 

		// Older platforms lack Display.getSize and throw NoSuchMethodError, so the deprecated
		// getters are used instead.
		try {  
			display.getSize(size);  
		} catch (java.lang.NoSuchMethodError e) { // Older device  
			size.x = display.getWidth();  
			size.y = display.getHeight();   
		}  

		width = size.x; 
		height = size.y;

		// position ratio compared to the ref screen size (1024*768)
		Wratio = width/1024.f; 
		Hratio = height/768.f;
		
		rl = new RelativeLayout(this); 

		// Root and background fill the whole screen; FIT_XY stretches the background regardless of
		// its aspect ratio.
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);

		// background
		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(background,params);
		
		params = new RelativeLayout.LayoutParams((int) (117.f*Wratio),(int) (117.f*Hratio));
		params.leftMargin = (int) (79.f*Wratio);
		params.topMargin = (int) (10.f*Hratio);
		ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.picto_retour);
		// Id 1 selects the back branch in menuButtonClick; the popup uses 201, 202 and 501.
		pictoHome.setId(1); // id = 1 for going back
		pictoHome.setOnTouchListener(menuButtonClick); 
		rl.addView(pictoHome,params);

		// fonts
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// title 
		TextView titreVideosLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int) (60.f*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int) (40.f*Hratio);
		// Uppercased using the device's default locale.
		titreVideosLabel.setText(getString(R.string.coindesparents_videos_titre).toUpperCase(Locale.getDefault()));
		titreVideosLabel.setTypeface(tf);
		titreVideosLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.f*Hratio);
		titreVideosLabel.setTextColor(Color.WHITE);
		titreVideosLabel.setGravity(Gravity.CENTER);		
		titreVideosLabel.setLayoutParams(params);
		rl.addView(titreVideosLabel);
		
		// lang audio
		TextView audioLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (130.f*Wratio),(int) (35.f*Hratio));
		params.leftMargin = (int) (431.5*Wratio);
		params.topMargin = (int) (208.f*Hratio);
		audioLangLabel.setText(R.string.coindesparents_videos_audioLang);
		audioLangLabel.setTypeface(tf);
		audioLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.f*Hratio);
		audioLangLabel.setGravity(Gravity.CENTER);
		audioLangLabel.setLayoutParams(params);
		rl.addView(audioLangLabel);
		// subtitles
		TextView subLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (163.f*Wratio),(int) (35.f*Hratio));
		params.leftMargin = (int) (582.5*Wratio);
		params.topMargin = (int) (208.f*Hratio);
		subLangLabel.setText(R.string.coindesparents_videos_subLang);
		subLangLabel.setTypeface(tf);
		subLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.f*Hratio);
		subLangLabel.setGravity(Gravity.CENTER);
		subLangLabel.setLayoutParams(params);
		rl.addView(subLangLabel);

		// retrieve the database to get the list of episodes 
		DataBaseHelper dbHelper = DataBaseHelper.getInstance(this);
		ArrayList<Episode> episodes = dbHelper.episodes;

		// Every combination is checked: 3 audio languages times 4 subtitle values, with "no"
		// meaning none, so 12 file checks per episode; list order fixes the row order.
		ArrayList<String> langList = new ArrayList<String>(); // Two-letter language code (e.g. "en", "fr", "es")
		langList.add("fr");
		langList.add("es");
		langList.add("en");
		ArrayList<String> subList = new ArrayList<String>();
		subList.add("fr");
		subList.add("en");
		subList.add("es");
		subList.add("no");

		listing = new ArrayList<HashMap<String, String>>();
		for(Episode episode : episodes){
			for(String lang : langList){
				// generate each possible subtitles from each language
				for(String sub : subList){ 
					// check if the video file exist or not
					String file = episode.episodeNumber+"_"+lang+"_"+sub+".mp4";		
					// getFileStreamPath resolves the name inside the app's private files
					// directory.
					File outputFile = this.getFileStreamPath(file); 

					if (outputFile.exists()){ // if exist, store it inside the list
						// The keys img, episodeNumber, lang and sub are the ones VideoListAdapter
						// reads.
						HashMap<String, String> informations = new HashMap<String, String>();	
						informations.put("img", episode.img);
						informations.put("episodeNumber", String.valueOf(episode.episodeNumber));
						informations.put("lang", lang);
						informations.put("sub", sub);

						listing.add(informations);
					}
				}
			}
		}
		
		// video list
		videoList = new ListView(this);
		// Full screen width and 419.5 reference pixels tall, placed just below the column labels
		// at 208.
		params = new RelativeLayout.LayoutParams(width,(int) (419.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int) (246.f*Hratio);
		videoList.setLayoutParams(params);
		
		// Resource id 0, since the adapter builds its rows in code.
		videoListAdapter = new VideoListAdapter(this,0,listing);
		videoList.setAdapter(videoListAdapter);
		rl.addView(videoList);

		setContentView(rl);
	}

	// when user validate, an intent read the video from uri (uriString url)
	public void playVideoAtUrl(String uriString){
		// Removes any popup still on screen before the player starts.
		hidePopup(); // just in case
		// The absolute file path travels under the "uriString" extra to the Video activity, and
		// overridePendingTransition(0, 0) turns off the transition animation.
		Intent intent = new Intent(this,Video.class);
		intent.putExtra("uriString", uriString);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	// popup validate deletion
	public void popupDelVideo(int position){
		// Discards any earlier popup so popups never stack.
		hidePopup();
		// cadre
		popup = new Popup(this,1);
		// The popup is cast back to reach its inner frame, and every control below is added to
		// that frame.
		RelativeLayout popupCadre = ((Popup)popup).getPopupCadre();

		// croix
		ImageButton popupClose = new ImageButton(this);
		// Popup controls scale by Hratio on both axes, so the popup keeps its proportions whatever
		// the screen width.
		params = new RelativeLayout.LayoutParams((int) (42.f*Hratio),(int) (42.f*Hratio));
		params.leftMargin = (int) (573.5*Hratio);
		params.topMargin = (int) (34.5*Hratio);
		popupClose.setLayoutParams(params);
		popupClose.setBackgroundResource(R.drawable.popup_croix);
		popupClose.setOnTouchListener(menuButtonClick); 
		// Ids 501, 201 and 202 select the close, validate and cancel branches in menuButtonClick.
		popupClose.setId(501);
		popupCadre.addView(popupClose);
		
		// fonts
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// ligne 1
		TextView ligne1Label = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (603.5*Hratio),(int) (160.f*Hratio));
		params.leftMargin = (int) (22.f*Hratio);
		params.topMargin = (int) (76.f*Hratio);
		ligne1Label.setGravity(Gravity.CENTER);
		ligne1Label.setText(R.string.coindesparents_videos_popup1);
		ligne1Label.setTypeface(tf);
		ligne1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31.f*Hratio);
		ligne1Label.setLayoutParams(params);
		popupCadre.addView(ligne1Label);
		
		// bouton ok
		Button validateButton = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241.f*Hratio),(int) (80.f*Hratio));
		params.leftMargin = (int) (74.5*Hratio);
		params.topMargin = (int) (302.5*Hratio);
		validateButton.setLayoutParams(params);
		validateButton.setBackgroundResource(R.drawable.popup_button_241);
		validateButton.setText(R.string.valider);
		validateButton.setTypeface(tf);
		validateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.f*Hratio); 
		validateButton.setOnTouchListener(menuButtonClick);
		validateButton.setId(201);
		// The position is stored as an Integer tag; the validate branch reads it back to find the
		// listing entry.
		validateButton.setTag(position);
		popupCadre.addView(validateButton);
		
		// bouton annuler
		Button cancelButton = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241.f*Hratio),(int) (80.f*Hratio));
		params.leftMargin = (int) (325.f*Hratio);
		params.topMargin = (int) (302.5*Hratio);
		cancelButton.setLayoutParams(params);
		cancelButton.setBackgroundResource(R.drawable.popup_button_241);
		cancelButton.setText(R.string.annuler);
		cancelButton.setTypeface(tf);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.f*Hratio); 
		cancelButton.setOnTouchListener(menuButtonClick);
		cancelButton.setId(202);
		cancelButton.setTag(position);
		popupCadre.addView(cancelButton);
		
		// Added last, so it is drawn above the list.
		rl.addView(popup); 
	}
	
	// popup close
	void hidePopup(){
		// Null only before the first popup has been shown.
		if(popup!=null)
			rl.removeView(popup);
	}
		
	/**
	 * Shared by the back arrow and the popup buttons: a shrink animation on press and the reverse
	 * on release, cancel or hover exit, with setFillAfter holding the scale between them. Actions
	 * run only on ACTION_UP, and every event is consumed.
	 */
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() { 
		@SuppressLint("Recycle")
		@Override 
		public boolean onTouch(View v, MotionEvent event) {
			// press / release scale animation
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(),R.anim.menupicto_scale);
				menupicto_scale.setFillAfter(true); 
				v.startAnimation(menupicto_scale);
			}
			else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(),R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true); 
				v.startAnimation(menupicto_scale);
			}
			
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				
				// The click sound plays only when "soundeffects" is "on"; an unset preference
				// defaults to "off".
				if(v.getId()==1){
					// sound for buttons
					if(preferences.getString("soundeffects", "off").equals("on"))
						SoundEffect.buttonSound(v.getContext());
					
					onBackPressed();
				}
				else if(v.getId()==201){ // validate popup deletion
					// The popup is removed first; the file is deleted only if it still exists, and
					// the entry is then dropped from the list and the adapter.
					hidePopup();
					HashMap<String, String> informations = listing.get((Integer)v.getTag());
					
					// Rebuilds the file name from the stored values, the same way the list was
					// scanned.
					String file = informations.get("episodeNumber")+"_"+informations.get("lang")+"_"+informations.get("sub")+".mp4";								
					File outputFile = getFileStreamPath(file); 
					
					if (outputFile.exists()){ // user has agree to delete the video
						outputFile.delete();
					}
					listing.remove((Integer)v.getTag()); // suppress it from the list
					videoListAdapter.remove(videoListAdapter.getItem((Integer)v.getTag())); // suppress it from the adapter list
					// Rows are rebuilt, so later rows' buttons get ids one lower. Then the refresh
					// flag is set on Bibliotheque if it reports active, otherwise on
					// BibliothequeZoom if that one is.
					videoListAdapter.notifyDataSetChanged(); 
					
					// !statics booleen to refresh other list (if you comeback to them)
					if(Bibliotheque.active==true)
						Bibliotheque.refresh = true;
					else if(BibliothequeZoom.active==true)
						BibliothequeZoom.refresh = true;
				}
				else if(v.getId()==202){ // cancel popup deletion
					// Cancel and close both just remove the popup and leave the file in place.
					hidePopup();
				}
				else if(v.getId()==501){ // close popup deletion
					hidePopup();
				}
			}
			return true; 
		}
	};
}
