/*
 * Runs a picture-vocabulary game for one episode: a 5-by-3 grid of touch zones over a background
 * picture, where each zone with a database entry plays a spoken word and shows it, plus a bottom
 * bar with a language flag and record, play and share buttons. onCreate builds the fixed screen
 * and the start popup. launchGame, reached from that popup's play button or a language flag,
 * rebuilds the grid and bar for the current gameLang. Touching a word sets soundFilePath, which
 * the record, play and share buttons then all act on. A recording runs on a five-second Timer
 * whose ticks re-enter updateChrono on the UI thread, with isRecording as the flag that the touch
 * handlers, the ticks and stopRec all consult.
 */
package com.brivatro.didouvod;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on inherited state such as rl, popup, params, Hratio, Wratio, decalage, soundPool and
 * soundPoolMap; positions are given in a 1024-unit-wide design space and multiplied by Hratio.
 */
public class GameImagier extends Game{
	ImageView drapeau;
	TextView wordLabel;
	RelativeLayout chronoView;
	TextView chronoLabel;
	/**
	 * Seconds left in the current recording; set to 5 when one starts and counted down by
	 * updateChrono.
	 */
	int numberOfSeconds;
	/**
	 * Timer of the current recording, replaced for each new recording and cancelled by stopChrono.
	 */
	Timer chrono;
	MediaRecorder audioRecorder;
	MediaPlayer audioPlayer;
	BroadcastReceiver recordIsFinish;
	/**
	 * Set by updateChrono once the recorder starts and cleared by stopRec; it picks updateChrono's
	 * role and changes what zones and buttons do.
	 */
	boolean isRecording = false;
	/**
	 * Recording file of the last word touched; null until a word zone is touched, which is why
	 * record, play and share start disabled.
	 */
	String soundFilePath;
	MyFileObserver fileObserver;
	/**
	 * Distinct capitalized words heard since the last launchGame; its size drives the star check.
	 */
	HashSet<String> listenedSounds;
	/**
	 * Keyed by zone id, which is the entry's index in the database lists; each value holds that
	 * entry's num, image and lang.
	 */
	SparseArray<Map<String, Object>> infos;
	/**
	 * Language code used for word sounds, the flag image and recording file names; the language
	 * popup changes it.
	 */
	String gameLang;
	RelativeLayout gameView;

	
    /**
     * Builds the parts of the screen that stay fixed for the whole activity: backgrounds, the back
     * button and the start popup. It then queues the spoken instruction and registers the
     * end-of-recording receiver. The grid itself is only built later by launchGame, once the
     * popup's play button (id 3) is pressed.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		
		//init recorder
		audioRecorder = new MediaRecorder();
		// This recorder gets no output file and is never started; updateChrono releases it and
		// builds a fresh, identically configured one for each recording.
		audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		audioRecorder.setAudioSamplingRate(8000);
	    // AMR narrowband at 8000 Hz in a 3GP container, capped at 5000 ms to match the five-second
	    // countdown.
	    audioRecorder.setMaxDuration(5000);
	    
	    gameName = "Imagier";
	    
	    // Google Tracker
	    MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Imagier - Didou, dessine-moi "+episode.titres.get("fr"));
        
        
		// Falls back from a per-episode preference to the general video language, then to the app
		// language; gameLang stays null if none of the three keys is set.
		String video_lang = preferences.getString("video_lang_"+episode.episodeNumber, null);
		if (video_lang == null) {
			video_lang = preferences.getString("video_lang",null);
		}
		if (video_lang == null) {
			video_lang = preferences.getString("lang",null);
		}
		gameLang = video_lang;
	    
        ImageView bg = new ImageView(this);
	    params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	    params.leftMargin = 0;
	    params.topMargin = 0;
	    bg.setLayoutParams(params);
	    bg.setBackgroundResource(R.drawable.imagier_bg_android);
	    rl.addView(bg);
	    // Horizontal margin that centres the 1024-unit design, scaled by height, on a wider
	    // screen: with Wratio 1.5 and Hratio 1 it is (1536 - 1024) / 2 = 256 pixels, added to each
	    // centred view's left margin.
	    decalage = (1024f*Wratio - 1024f*Hratio)/2f;
	    
	    //background
		ImageView background = new ImageView(this);
		params = new android.widget.RelativeLayout.LayoutParams((int)(1024f*Hratio),LayoutParams.MATCH_PARENT);
		params.leftMargin = (int)decalage;
		params.topMargin = 0;
		background.setLayoutParams(params);
		
		background.setImageResource(this.getResources()
                .getIdentifier("imagier_bg_"+episode.img, "drawable", this.getPackageName()));

		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		background.setBackgroundColor(Color.TRANSPARENT);
		
		rl.addView(background);
		
		//cadre bas
		ImageView cadreBas = new ImageView(this);
		params = new android.widget.RelativeLayout.LayoutParams((int)(1024f*Hratio),(int)(170.5*Hratio));
		params.leftMargin = (int)decalage;
		// Starting at design y 597.5 with height 170.5, the bottom frame reaches exactly 768, the
		// bottom of the design.
		params.topMargin = (int)(597.5*Hratio);
		cadreBas.setLayoutParams(params);
		cadreBas.setImageResource(R.drawable.imagier_cadrebas);
		cadreBas.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cadreBas.setBackgroundColor(Color.TRANSPARENT);
		rl.addView(cadreBas);
		
		// game view (zones, drapeau, bouton enregistrement, lecture, partage)
		gameView = new RelativeLayout(this);
		// gameView carries the decalage offset once, so the zones and buttons that launchGame adds
		// to it use plain design coordinates.
		params = new android.widget.RelativeLayout.LayoutParams((int)(1024f*Hratio),LayoutParams.MATCH_PARENT);
		params.leftMargin = (int)decalage;
		params.topMargin = 0;
		gameView.setLayoutParams(params);
		rl.addView(gameView);
		
		//retour
		ImageView pictoBack = new ImageView(this);
		params = new  android.widget.RelativeLayout.LayoutParams((int)(117f*Hratio),(int)(117f*Hratio));
		params.leftMargin = (int)(decalage+5*Hratio);
		params.topMargin = (int)(10*Hratio);
		pictoBack.setImageResource(R.drawable.picto_retour);
		// Ids act as commands: menuButtonClick dispatches on them, and 1 means back.
		pictoBack.setId(1);
		pictoBack.setOnTouchListener(menuButtonClick);
		pictoBack.setLayoutParams(params);
		rl.addView(pictoBack);
        
		//Popup
		popup = new Popup(this,1);
        // Children of this popup are offset by the popup's own horizontal offset instead of
        // decalage.
        float popupDecalage = ((Popup) popup).getDecalage();
		//bouton home
        ImageButton buttonClose = new ImageButton(this);
        params = new android.widget.RelativeLayout.LayoutParams((int)(100f*Hratio),(int)(100f*Hratio));
        params.leftMargin = (int)(228f*Hratio+popupDecalage);
        params.topMargin = (int)(161f*Hratio);
        buttonClose.setLayoutParams(params);
        buttonClose.setBackgroundResource(R.drawable.bibliotheque_picto_home);
        buttonClose.setOnTouchListener(menuButtonClick);
        buttonClose.setId(2);
		popup.addView(buttonClose);
		//titre game
		TextView titreLabel = new TextView(this);
		// French centres the title over 647 units; other languages left-align it over 465 units,
		// starting further right.
		if (lang.equals("fr")) {
			params = new android.widget.RelativeLayout.LayoutParams((int)(647f*Hratio),LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(195f*Hratio+popupDecalage);
			params.topMargin = (int)(175f*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
		} else {
			params = new android.widget.RelativeLayout.LayoutParams((int)(465f*Hratio),LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(350f*Hratio+popupDecalage);
			params.topMargin = (int)(175f*Hratio);
			titreLabel.setGravity(Gravity.LEFT);
		}
		titreLabel.setText(R.string.imagier_titre);
		titreLabel.setTypeface(tf);    	
		titreLabel.setSingleLine(true);
		titreLabel.setPadding(0,0,0,0);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,determineMaxTextSize(this.getString(R.string.imagier_titre),450f*Hratio,64f)*Hratio);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		//consigne game
		TextView consigneLabel = new TextView(this);
		params = new android.widget.RelativeLayout.LayoutParams((int)(597f*Hratio),LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(220f*Hratio+popupDecalage);
		params.topMargin = (int)(265f*Hratio);
		consigneLabel.setText(R.string.imagier_consigne);
		consigneLabel.setTypeface(tf);
		consigneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,24f*Hratio);
		consigneLabel.setGravity(Gravity.CENTER);
		consigneLabel.setLayoutParams(params);
		popup.addView(consigneLabel);
		//bouton jouer
		Button boutonLibre = new Button(this);
		params = new android.widget.RelativeLayout.LayoutParams((int)(241f*Hratio),(int)(80f*Hratio));
		params.leftMargin = (int)(397f*Hratio+popupDecalage);
		params.topMargin = (int)(400f*Hratio);
		boutonLibre.setLayoutParams(params);
		boutonLibre.setBackgroundResource(R.drawable.popup_button_241);
		boutonLibre.setText(R.string.games_play);
    	boutonLibre.setTypeface(tf);
    	boutonLibre.setTextSize(TypedValue.COMPLEX_UNIT_PX,32f*Hratio);
    	boutonLibre.setOnTouchListener(menuButtonClick);
    	boutonLibre.setId(3);
		popup.addView(boutonLibre);
		
    	
		rl.addView(popup);
		
        //load sound
        soundPoolMap.put(1, soundPool.load(this, getResources().getIdentifier("imagier_consigne_"+lang, "raw", this.getPackageName()), 1));
        
        // The instruction plays half a second after creation, once, at normal rate and at the
        // music stream's volume as a fraction of its maximum; for example, volume 6 of 15 gives
        // 0.4 on both channels.
        Handler handler = new Handler(); 
        handler.postDelayed(new Runnable() { 
             public void run() { 
        		AudioManager mgrAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        		float curVolume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        		float maxVolume = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        		float leftVolume = curVolume/maxVolume;
        		float rightVolume = curVolume/maxVolume;
        		int priority = 1;
        		int no_loop = 0;
        		float normal_playback_rate = 1f;
        		soundPool.play(1, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
             } 
        }, 500);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("IMAGIERFINISHRECORDING");
   
	    // audioRecorderDidFinishRecording runs whenever an IMAGIERFINISHRECORDING broadcast
	    // arrives; the receiver stays registered until onDestroy.
	    recordIsFinish = new BroadcastReceiver(){
	    	@Override
	        public void onReceive(Context context, Intent intent) {
	    		audioRecorderDidFinishRecording();
	        }
	    }; 
	     
	    registerReceiver(recordIsFinish, filter);
    }

    
    /**
     * Rebuilds the playing area for the current gameLang from a clean state: it clears the zones,
     * resets the heard words, reloads the entries and their sounds, and puts back the flag, the
     * word label and three dimmed buttons. It runs again on each play press and each language
     * choice.
     */
    @Override
    void launchGame() {
    	super.launchGame();
    	
    	decalage = (1024f*Wratio - 1024f*Hratio)/2f;
    	
    	// a recording under way stops before its chrono is removed
    	if (isRecording) {
    		stopChrono();
    		stopRec();
    	}
    	
    	//reset game view
    	gameView.removeAllViews();
    	
    	// reset liste sons ecoutes
    	listenedSounds = new HashSet<String>();
    	
    	//retrieve images
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		// Fills imagierInformations, whose parallel lists nums, images and langs are read below at
		// the same index.
		myDbHelper.readImagierInformationsFromDatabase(episode.episodeNumber,gameLang);
    	
		// Position des 14 zones actives
		ArrayList<Float> xs = new ArrayList<Float>();
		// Five columns span 0 to 1024 (819.5 + 204.5), and three 200-unit rows span 0 to 600,
		// above the bottom bar.
		xs.add(0f);
		xs.add(204.5f);
		xs.add(409.5f);
		xs.add(614.5f);
		xs.add(819.5f);
		ArrayList<Float> ys = new ArrayList<Float>();
		ys.add(0f);
		ys.add(200f);
		ys.add(400f);
		ArrayList<Float> ws = new ArrayList<Float>();
		ws.add(204.5f);
		ws.add(205f);
		ws.add(205f);
		ws.add(205f);
		ws.add(204.5f);

		// step indexes the database lists and becomes the id of the next word zone. box numbers
		// grid cells in row order from 2, because the top-left cell is skipped, so cells run from
		// 2 to 15.
		int step = 0;
		int box = 2;
		//init infos datas
		infos = new SparseArray<Map<String, Object>>();
		
		// With no entries, no zone is created at all, only the bottom bar.
		if(myDbHelper.imagierInformations.get("nums").size()>0){
			for(int y=0;y<3;y++){
				for (int x =0;x<5;x++) {
					// The top-left cell is left without a zone; the back button, 117 units square
					// at (5, 10), lies inside that cell's 204.5 by 200 area.
					if (y != 0 || x != 0) {
						ImageView zone = new ImageView(this);
						params = new android.widget.RelativeLayout.LayoutParams((int)(ws.get(x)*Hratio),(int)(200f*Hratio));
				    	params.leftMargin = (int)(xs.get(x)*Hratio);
				    	params.topMargin = (int)(ys.get(y)*Hratio);
				    	zone.setLayoutParams(params);
						// check if zone has an image
						if (step < myDbHelper.imagierInformations.get("nums").size() && (Integer) (myDbHelper.imagierInformations.get("nums").get(step)) == box) {
							
							// A cell gets a word only when the next unused entry's num equals its
							// box number, so entries must come sorted by num. With nums [2, 5, 9],
							// cell 2 takes step 0, cells 3 and 4 stay empty, cell 5 takes step 1
							// and cell 9 takes step 2. An entry whose num matches no later cell
							// stops every entry after it from being placed.
							Map<String,Object> info = new HashMap<String,Object>();
							info.put("num", myDbHelper.imagierInformations.get("nums").get(step));
							info.put("image", myDbHelper.imagierInformations.get("images").get(step));
							info.put("lang", myDbHelper.imagierInformations.get("langs").get(step));
							// The zone id equals step, which also keys infos and soundPoolMap, so
							// clickZone finds a zone's word and sound from v.getId(); cells
							// without a word get neither an id nor a listener.
							zone.setId(step);
							zone.setOnTouchListener(clickZone);
							infos.put(step, info);
							//load sound to soundpool
				            soundPoolMap.put(step, soundPool.load(this, getResources().getIdentifier("imagier_"+myDbHelper.imagierInformations.get("images").get(step)+"_"+gameLang, "raw", this.getPackageName()), 1));
				            // The word sound was loaded from the raw resource
				            // imagier_<image>_<gameLang> before step advances.
				            step++;
						}
						gameView.addView(zone);
						// box advances for every cell, whether or not it received a word.
						box++;
					}
				}
			}
		}
    	

    	// init drapeau
    	drapeau = new ImageView(this);
    	params = new  android.widget.RelativeLayout.LayoutParams((int)(112f*Hratio),(int)(76.5*Hratio));
    	params.leftMargin = (int)(33.5*Hratio);
    	params.topMargin = (int)(653.5*Hratio);
    	// The flag image follows gameLang; id 100 opens the language popup.
    	drapeau.setImageResource(getResources().getIdentifier("imagier_drapeau_"+gameLang, "drawable", getPackageName()));
    	drapeau.setId(100);
    	drapeau.setOnTouchListener(menuButtonClick);
    	drapeau.setLayoutParams(params);
    	gameView.addView(drapeau);

    	wordLabel = new TextView(this);
    	params = new android.widget.RelativeLayout.LayoutParams((int)(405.5*Hratio),LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int)(200f*Hratio);
    	params.topMargin = (int)(653.5*Hratio);
    	wordLabel.setTypeface(tf);
    	wordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,64f*Hratio);
    	wordLabel.setGravity(Gravity.CENTER);
		wordLabel.setLayoutParams(params);
    	gameView.addView(wordLabel);

    	ImageView buttonRec = new ImageView(this);
        params = new  android.widget.RelativeLayout.LayoutParams((int)(103f*Hratio),(int)(96f*Hratio));
    	params.leftMargin = (int)(654f*Hratio);
    	params.topMargin = (int)(648f*Hratio);
    	buttonRec.setImageResource(R.drawable.imagier_button_rec);
    	buttonRec.setId(101);
    	buttonRec.setLayoutParams(params);
		// Record, play and share start dimmed, with no touch listener, so they do nothing until
		// setActivate enables them after a word is touched.
		buttonRec.setAlpha(0.3f);
		
    	gameView.addView(buttonRec);

    	ImageView buttonPlay = new ImageView(this);
        params = new  android.widget.RelativeLayout.LayoutParams((int)(103f*Hratio),(int)(96f*Hratio));
    	params.leftMargin = (int)(768.5*Hratio);
    	params.topMargin = (int)(648f*Hratio);
    	buttonPlay.setImageResource(R.drawable.imagier_button_play);
    	buttonPlay.setId(102);
    	buttonPlay.setLayoutParams(params);
		buttonPlay.setAlpha(0.3f);
    	gameView.addView(buttonPlay);

    	ImageView buttonShare = new ImageView(this);
        params = new  android.widget.RelativeLayout.LayoutParams((int)(103f*Hratio),(int)(96f*Hratio));
    	params.leftMargin = (int)(883f*Hratio);
    	params.topMargin = (int)(648f*Hratio);
    	// The share button's image follows the app language lang, not gameLang.
    	buttonShare.setImageResource(getResources().getIdentifier("imagier_button_partage_"+lang, "drawable", this.getPackageName()));
    	buttonShare.setId(103);
    	buttonShare.setLayoutParams(params);
		buttonShare.setAlpha(0.3f);
    	gameView.addView(buttonShare);
    }
    
     
    /**
     * Replaces any open popup with a language chooser whose controls go into the popup's frame, so
     * they use frame coordinates with no offset. The highlight frame is placed by looking up
     * gameLang in cadrePositions, so gameLang must be fr, en or es here. Choosing a flag (201 to
     * 203) sets gameLang and rebuilds the game.
     */
    void changeLangPopup() { 
    	hidePopup();
		//Popup
		popup = new Popup(this,1);
        RelativeLayout popupCadre = ((Popup) popup).getPopupCadre();
		// bouton close
		ImageButton popupClose = new ImageButton(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(42f*Hratio),(int)(42f*Hratio));
	    params.leftMargin = (int)(573.5*Hratio);
	    params.topMargin = (int)(34.5*Hratio);
	    popupClose.setLayoutParams(params);
	    popupClose.setBackgroundResource(R.drawable.popup_croix);
	    popupClose.setOnTouchListener(menuButtonClick);
	    popupClose.setId(501);
	    popupCadre.addView(popupClose);
	    //titre lang
    	TextView titreLabel = new TextView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(647f*Hratio),LayoutParams.WRAP_CONTENT);
    	params.leftMargin = 0;
	    params.topMargin = (int)(35f*Hratio);
	    titreLabel.setText(R.string.imagier_langue);
	    titreLabel.setTypeface(tf);
	    titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,48f*Hratio);
	    titreLabel.setGravity(Gravity.CENTER);
	    titreLabel.setLayoutParams(params);
	    popupCadre.addView(titreLabel);
	    // sous titre lang
	    TextView sousTitreLabel = new TextView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(613.5*Hratio),LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int)(19f*Hratio);
	    params.topMargin = (int)(123f*Hratio);
	    sousTitreLabel.setText(R.string.imagier_langchoix);
	    sousTitreLabel.setTypeface(tf);
	    sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,32f*Hratio);
	    sousTitreLabel.setGravity(Gravity.CENTER);
	    sousTitreLabel.setLayoutParams(params);
	    popupCadre.addView(sousTitreLabel);
	    
	    
	    //cadre
	    HashMap<String,Float> cadrePositions = new HashMap<String,Float>();
		// Each frame's left edge is 12 units left of its flag (121, 265.5, 413.5), and its top is
		// 13.5 units above, so the 129 by 97 frame surrounds the 105 by 70 flag evenly.
		cadrePositions.put("fr", 109f);
		cadrePositions.put("en", 253.5f);
		cadrePositions.put("es", 401.5f);

		ImageView selectCadre = new ImageView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(129f*Hratio),(int)(97f*Hratio)); 
	    params.leftMargin = (int)(cadrePositions.get(gameLang)*Hratio);
	    params.topMargin = (int)(184f*Hratio);
	    selectCadre.setLayoutParams(params);
	    selectCadre.setImageResource(R.drawable.popup_encadrement_drapeau);
	    popupCadre.addView(selectCadre);

	    // drapeau FR
		ImageView drapeauFR = new ImageView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(105f*Hratio),(int)(70f*Hratio));
		params.leftMargin = (int)(121f*Hratio);
	    params.topMargin = (int)(197.5*Hratio);
		drapeauFR.setLayoutParams(params);
		drapeauFR.setOnTouchListener(menuButtonClick);
		drapeauFR.setImageResource(R.drawable.popup_drapeau_fr);
		drapeauFR.setId(201);
		popupCadre.addView(drapeauFR);
		
		// drapeau EN
		ImageView drapeauEN = new ImageView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(105f*Hratio),(int)(70f*Hratio));
		params.leftMargin = (int)(265.5*Hratio);
	    params.topMargin = (int)(197.5*Hratio);
	    drapeauEN.setLayoutParams(params);
		drapeauEN.setOnTouchListener(menuButtonClick);
		drapeauEN.setImageResource(R.drawable.popup_drapeau_en);
		drapeauEN.setId(202);
		popupCadre.addView(drapeauEN);
		
		// drapeau ES
		ImageView drapeauES = new ImageView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(105f*Hratio),(int)(70f*Hratio));
		params.leftMargin = (int)(413.5*Hratio);
	    params.topMargin = (int)(197.5*Hratio);
	    drapeauES.setLayoutParams(params);
		drapeauES.setOnTouchListener(menuButtonClick);
		drapeauES.setImageResource(R.drawable.popup_drapeau_es);
		drapeauES.setId(203);
		popupCadre.addView(drapeauES);

		
		rl.addView(popup);
	}
    
	/**
	 * Tells the player there is no recording to hear. The corner cross and the quit button both
	 * carry id 501, so either one only hides the popup rather than leaving the game.
	 */
	void popupNoSound() {
		hidePopup();
		//Popup
		popup = new Popup(this,1);
		float popupDecalage = ((Popup) popup).getDecalage();
		// bouton close
		ImageButton popupClose = new ImageButton(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(42f*Hratio),(int)(42f*Hratio));
	    params.leftMargin = (int)(popupDecalage+768.5*Hratio);
	    params.topMargin = (int)(166.5*Hratio);
	    popupClose.setLayoutParams(params);
	    popupClose.setBackgroundResource(R.drawable.popup_croix);
	    popupClose.setOnTouchListener(menuButtonClick);
	    popupClose.setId(501);
	    popup.addView(popupClose);
	    //titre
    	TextView titreLabel = new TextView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(647f*Hratio),LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int)(195f*Hratio+popupDecalage);
	    params.topMargin = (int)(200f*Hratio);
	    titreLabel.setText(R.string.imagier_ecouter);
	    titreLabel.setTypeface(tf);
	    titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,40f*Hratio);
	    titreLabel.setGravity(Gravity.CENTER);
	    titreLabel.setLayoutParams(params);
	    popup.addView(titreLabel);
	    // sous titre
	    TextView sousTitreLabel = new TextView(this);
	    params = new android.widget.RelativeLayout.LayoutParams((int)(617f*Hratio),LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int)(210f*Hratio+popupDecalage);
	    params.topMargin = (int)(290f*Hratio);
	    sousTitreLabel.setText(R.string.imagier_norecord);
	    sousTitreLabel.setTypeface(tf);
	    sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,28f*Hratio);
	    sousTitreLabel.setGravity(Gravity.CENTER);
	    sousTitreLabel.setLayoutParams(params);
	    popup.addView(sousTitreLabel);
		//bouton quitter
		Button boutonQuitter = new Button(this);
		params = new android.widget.RelativeLayout.LayoutParams((int)(241f*Hratio),(int)(80f*Hratio));
		params.leftMargin = (int)(popupDecalage+397.75*Hratio);
		params.topMargin = (int)(407f*Hratio);
		boutonQuitter.setLayoutParams(params);
		boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
		boutonQuitter.setText(R.string.games_exit);
		boutonQuitter.setTypeface(tf);
		boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,32f*Hratio);
		boutonQuitter.setOnTouchListener(menuButtonClick);
		boutonQuitter.setId(501);
		popup.addView(boutonQuitter);
		rl.addView(popup);
	}
    
    
	/**
	 * Acts on finger lift. When not recording, a touched word zone plays its word, shows it in
	 * capitals, counts it toward the star, points soundFilePath at that word's recording and sets
	 * the three buttons to match. While recording, only the zone of the word being recorded
	 * replays its sound; the recording keeps running. Returning true consumes the whole gesture.
	 */
	private View.OnTouchListener clickZone = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				int id = v.getId();
				if (!isRecording) { 
					
					// jeu sons
					if (infos.get(id) != null) {
						//Playsound
						AudioManager mgrAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						float curVolume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float leftVolume = curVolume/maxVolume;
						float rightVolume = curVolume/maxVolume;
						int priority = 1;
						int no_loop = 0;
						float normal_playback_rate = 1f;
						
						// The zone's sound is found under its id in soundPoolMap.
						soundPool.play(soundPoolMap.get(id), leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
						//change word
						float textSize = determineMaxTextSize(((String) infos.get(id).get("lang")).toUpperCase(Locale.getDefault()),400f*Hratio,64f);
						wordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize*Hratio);

						// The set stores capitalized words, so touching the same zone twice, or
						// two zones showing the same word, counts only once.
						wordLabel.setText(((String) infos.get(id).get("lang")).toUpperCase(Locale.getDefault()));
						// Add entry on listened sound
						listenedSounds.add(((String) infos.get(id).get("lang")).toUpperCase(Locale.getDefault()));
						// set record voice path
						String path = Environment.getExternalStorageDirectory().getPath()+"/Brivatro/";
						// There is one file per episode image, game language and picture, for
						// example imagier_<img>_en_<image>.3gp, so recording the same word again
						// reuses the same path.
						String file = "imagier_"+episode.img+"_"+gameLang+"_"+infos.get(id).get("image")+".3gp" ;
						File dirs = new File(path);
						// The folder is created if missing; the boolean result is ignored.
						dirs.mkdirs();
						soundFilePath = path+file;
						//check if file exists
						File soundFile = new File(soundFilePath);
						// Play and share are enabled only when a recording already exists for this
						// word; record is enabled for any chosen word.
						if (soundFile.exists()) {
							setActivate(true,102);
							setActivate(true,103);
						} else {
							setActivate(false,102);
							setActivate(false,103);
						}
						setActivate(true,101);

						// check if star is gained
						if (listenedSounds.size()==4){
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if(!episode.star) {
										if ("".equals(preferences.getString("userToken", ""))) {
											winPopupEtoileNoAccount();
										} else {
											if (isNetworkOnline()) {
												addStar();
											} else {
												winPopupEtoileNoConnexion();
											}
										}
									}
								}
							}, 1000);
						}
					} else {
						// A zone without an entry clears the word and disables all three buttons.
						wordLabel.setText("");
						setActivate(false,101);
						setActivate(false,102);
						setActivate(false,103);
					}
				} else { 
					// Record
					if (isRecording && wordLabel.getText().equals(((String) infos.get(id).get("lang")).toUpperCase(Locale.getDefault()))) {
						//Playsound
						AudioManager mgrAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						// Reached only when the touched zone shows the same capitalized word as
						// wordLabel, meaning the word being recorded.
						float curVolume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float leftVolume = curVolume/maxVolume;
						float rightVolume = curVolume/maxVolume;
						int priority = 1;
						int no_loop = 0;
						float normal_playback_rate = 1f;
						soundPool.play(soundPoolMap.get(id), leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
					}
				}
			}
			return true;
		}
	};
	
	/**
	 * Serves two roles, chosen by isRecording. Called from the record button while idle, it builds
	 * a recorder on soundFilePath, starts it, sets the count to 5 and schedules a one-second
	 * Timer. Each later call while recording counts down by one, and on reaching 0 it stops the
	 * timer and the recording. Trace: the tap shows 05, the ticks at 1 to 4 s show 04 to 01, and
	 * the tick at 5 s reaches 0 and stops. chronoView and chronoLabel must already exist.
	 */
	void updateChrono() {
		// "ss" formats the seconds field of a time numberOfSeconds seconds after the epoch, so 5
		// appears as "05"; this holds only for counts below 60.
		SimpleDateFormat hmsFormatter = new SimpleDateFormat("ss",Locale.getDefault());
		if (isRecording) {
			numberOfSeconds--;
			if (numberOfSeconds<=0) {
				stopChrono();
				stopRec();
			}
		} else {
			//init and start chrono & recorder, the previous recorder (from onCreate or the last recording) being released
			audioRecorder.release();
			audioRecorder = new MediaRecorder();
    		audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    		audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    		audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    		audioRecorder.setAudioSamplingRate(8000);
    	    audioRecorder.setMaxDuration(5000);
			// The output file is set after setOutputFormat and before prepare, as MediaRecorder
			// requires.
			audioRecorder.setOutputFile(soundFilePath);
			try {
				audioRecorder.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Nothing can be recorded (folder, microphone): the chrono goes away and Rec comes back
				((RelativeLayout)chronoView.getParent()).removeView(chronoView);
				((ImageView)rl.findViewById(101)).setImageResource(R.drawable.imagier_button_rec);
				// isRecording stays false and no Timer is scheduled, so the next tap on record
				// simply tries again.
				return;
			}

			audioRecorder.start();

			numberOfSeconds = 5;
			chrono = new Timer();
			// Timer callbacks run on their own thread, so each tick hops to the UI thread before
			// touching views; the first tick comes after 1000 ms, then one every 1000 ms.
			chrono.scheduleAtFixedRate(new TimerTask(){
				@Override
				public void run() {
					runOnUiThread(new Runnable(){
						public void run() {
							// A tick queued before the stop must not start a new recording
							if (isRecording) updateChrono();
						}
					});
				}
			}, 1000, 1000);		
			// No tick can observe the flag before it is set, because the first tick is a second
			// away and is queued onto this same UI thread.
			isRecording = true;
			
			
		    // Watches the new file for CLOSE_WRITE, which happens when the recorder closes it;
		    // audioRecorderDidFinishRecording and onDestroy stop the watch.
		    fileObserver = new MyFileObserver(soundFilePath,FileObserver.CLOSE_WRITE,GameImagier.this);
			fileObserver.startWatching();
			
		}
		chronoLabel.setText(hmsFormatter.format(new Date(numberOfSeconds*1000)));
	}
	
	
	/**
	 * chrono is null before the first recording. cancel stops future ticks, but a tick already
	 * queued on the UI thread still runs, which is why the tick checks isRecording.
	 */
	void stopChrono() {
		if (chrono != null) {
			chrono.cancel();
		}
	}
	
	/**
	 * Ends the current recording and removes its countdown display. A recording must be under way,
	 * since stop on a recorder that never started throws IllegalStateException. The label is
	 * detached from chronoView before chronoView leaves gameView. Play and share are not
	 * re-enabled here; audioRecorderDidFinishRecording does that.
	 */
	void stopRec() {
		ImageView buttonRec = ((ImageView)rl.findViewById(101));
		buttonRec.setImageResource(R.drawable.imagier_button_rec);
		((RelativeLayout)chronoLabel.getParent()).removeView(chronoLabel);
		((RelativeLayout)chronoView.getParent()).removeView(chronoView);
		
		audioRecorder.stop(); 
		isRecording = false;
	}
	
	/**
	 * Plays the recording at soundFilePath unless a playback is already running. On completion the
	 * player releases itself and sets audioPlayer to null, which lets the play button start again.
	 * If the file exists but MediaPlayer.create returns null, the no-sound popup appears and the
	 * idle buttons are restored at once.
	 */
	void playSound() {
		ImageView buttonPlay = ((ImageView)rl.findViewById(102));
		if(audioPlayer==null || !audioPlayer.isPlaying()){ 
			buttonPlay.setImageResource(R.drawable.imagier_button_stop); 
			File soundFile = new File(soundFilePath);
			if (soundFile.exists()) { 
				audioPlayer = MediaPlayer.create(this,Uri.parse(soundFilePath));
				if(audioPlayer!=null){
					audioPlayer.setOnCompletionListener(new OnCompletionListener() { 
						public void onCompletion(MediaPlayer theMediaPlayer) { 
							audioPlayer.release(); 
							audioPlayer = null; 
							audioPlayerDidFinishPlaying(); 
						} 
					}); 
					audioPlayer.start(); 
				} else { 
					popupNoSound();
					audioPlayerDidFinishPlaying();
				} 
			}
		}
	}

	/**
	 * Stops watching the file, then plays the new recording back automatically and enables play
	 * and share. While it plays, play (102) stops it, and record and share refuse to act because
	 * they check audioPlayer.isPlaying.
	 */
	void audioRecorderDidFinishRecording() {
		fileObserver.stopWatching();
		// Play the recorded sound
		audioPlayer = MediaPlayer.create(this,Uri.parse(soundFilePath));
		// An empty or unreadable file is not played
		if (audioPlayer == null) {
			popupNoSound();
			return;
		}
		
		// Set the media player action when playback is finished
		audioPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer theMediaPlayer) {
				audioPlayer.release();
				audioPlayer = null;
				// Set the play button image to play
	            audioPlayerDidFinishPlaying();
			}
		});
		audioPlayer.start();
		setActivate(true,102);
		setActivate(true,103);
	}
	
	/**
	 * Restores the idle bar after a playback: the play icon comes back and record and share are
	 * enabled; the play button's state is left to the caller.
	 */
	void audioPlayerDidFinishPlaying() {
		ImageView buttonPlay = ((ImageView)rl.findViewById(102));
		// Set the play button image to play
		buttonPlay.setImageResource(R.drawable.imagier_button_play);
		setActivate(true,101);
		setActivate(true,103);
	}
		
	/**
	 * Shared by every button. ACTION_DOWN plays menupicto_scale; lift, cancel or hover exit plays
	 * menupicto_iscale, and fill-after keeps each animation's end state. The command runs only on
	 * ACTION_UP, chosen by id: 1 back, 2 home, 3 play, 4 star, 100 language popup, 101 record, 102
	 * play recording, 103 share, 201 to 203 languages, 501 close popup.
	 */
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
    	
        @Override
        public boolean onTouch(View v,MotionEvent event) {
        	if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        		Animation mPulseAnimation = AnimationUtils.loadAnimation(v.getContext(),R.anim.menupicto_scale);
        		mPulseAnimation.setFillAfter(true);
        		v.startAnimation( mPulseAnimation ) ;
        	} else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
        		Animation mPulseAnimation = AnimationUtils.loadAnimation(v.getContext(),R.anim.menupicto_iscale);
        		mPulseAnimation.setFillAfter(true);
        		v.startAnimation(  mPulseAnimation  );
        	}
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            	
            	if (v.getId()==1) {
            		cancelPopup();
            	} else if (v.getId()==2) {

            		finish();
            	} else if (v.getId()==3) {
            		launchGame();
            	} else if (v.getId()==4) {
            		viewEtoile();
                } else if (v.getId()==100) {
                	changeLangPopup();
                } else if (v.getId()==101) {
                	// Record does nothing while a playback runs; otherwise it toggles between
                	// stopping and starting a recording.
                	if(audioPlayer==null || !audioPlayer.isPlaying()){    	
                	if (isRecording) {
                		stopChrono();
                		stopRec();
	        		} else {  
	        			// An idle player is stopped, and play and share stay disabled for the
	        			// length of the recording.
	        			if(audioPlayer!=null)audioPlayer.stop(); 
						setActivate(false,102);
						setActivate(false,103);
	        			ImageView buttonRec = ((ImageView)v);
	        			buttonRec.setImageResource(R.drawable.imagier_button_stop); 
	    	    		//Add background chrono    	    		
	    	    		chronoView = new RelativeLayout(GameImagier.this);
	    	    		params = new android.widget.RelativeLayout.LayoutParams((int)(120f*Hratio),(int)(86f*Hratio));
	    	        	params.leftMargin = (int)(844.5*Hratio);
	    	        	params.topMargin = (int)(24.5*Hratio);
	    	        	chronoView.setLayoutParams(params);
	    	        	gameView.addView(chronoView);
	    	        	// chrono background
	    	    		ImageView chronoBG = new ImageView(GameImagier.this);	
	    	    		params = new android.widget.RelativeLayout.LayoutParams((int)(120f*Hratio),(int)(86f*Hratio));
	    	        	params.leftMargin = 0;
	    	        	params.topMargin = 0;
	    	        	chronoBG.setLayoutParams(params);
	    	        	chronoBG.setImageResource(R.drawable.imagier_chrono);
	    	        	chronoView.addView(chronoBG);
	    	        	//nombre secondes
	    	    		chronoLabel = new TextView(GameImagier.this);
	    	    		params = new android.widget.RelativeLayout.LayoutParams((int)(90f*Hratio),(int)(56f*Hratio));
	    	        	params.leftMargin = (int)(30f*Hratio);
	    	        	params.topMargin = (int)(15f*Hratio);
	    	        	chronoLabel.setLayoutParams(params);
						chronoLabel.setText("--");
						chronoLabel.setTypeface(tf);
						chronoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,50f*Hratio);
						chronoLabel.setGravity(Gravity.CENTER);
						chronoView.addView(chronoLabel);
						// With isRecording still false, this call starts the recorder and the
						// countdown, replacing "--" with "05".
						updateChrono();
	        		}
	        		}		
                } else if (v.getId()==102) {
                	if (!isRecording) {
	                	File soundFile = new File(soundFilePath);
						if (soundFile.exists()) {
							// audioPlayer is non-null only while a playback is under way, because
							// completion releases it and sets it to null. Releasing it here stops
							// the sound and returns the bar to idle.
							if(audioPlayer!=null)  {
								ImageView buttonPlay = ((ImageView)rl.findViewById(102));
								// Set the play button image to play
								audioPlayer.release();
								audioPlayer = null;
								audioPlayerDidFinishPlaying();
								buttonPlay.setImageResource(R.drawable.imagier_button_play);
							} else {
								// A new playback disables record and share until it finishes.
								playSound();
								setActivate(false,101);
								setActivate(false,103);
							}
						} else {
							popupNoSound();
						}
                	}
                } else if (v.getId()==103) {
                	//share
                	if(!isRecording && (audioPlayer==null || !audioPlayer.isPlaying())){    	
                		
						try {
							
							File soundFile = new File(soundFilePath);
							
							// Sends the subject, the HTML message as styled text and the recording
							// as a file stream. If no app handles ACTION_SEND, startActivity
							// throws ActivityNotFoundException and a toast appears instead.
							Intent emailIntent = new Intent(Intent.ACTION_SEND);
							
							emailIntent.setType("text/plain");
						    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.imagier_sharetitle));
						    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(R.string.imagier_sharemsg)));
			                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( soundFile));
							startActivity(emailIntent);
						} catch (android.content.ActivityNotFoundException ex) { 
							Toast.makeText(getApplicationContext(), R.string.imagier_nosharemail, Toast.LENGTH_LONG).show();
						}
                	}
                } else if (v.getId()==201) {
                	// The chosen language only changes gameLang for this activity; it is not
                	// written to the preferences here.
                	gameLang = "fr";
					launchGame();
				} else if (v.getId()==202) {
					gameLang = "en";
					launchGame();
				} else if (v.getId()==203) {
					gameLang = "es";
					launchGame();
				} else if (v.getId()==501) {
					hidePopup();
                }
            }
            return true;
        }
    };
	
    /**
     * Enables or dims a bar button found by id in rl. The buttons react through touch listeners,
     * which fire whether or not a view is clickable, so disabling removes the listener as well as
     * dimming to 0.3, and enabling reattaches menuButtonClick. The id must name an ImageView
     * currently in rl, so launchGame must have run.
     */
    void setActivate(boolean activate,int id) {
    	ImageView button = ((ImageView)rl.findViewById(id));
		if (activate) {
			button.setAlpha(1.0f);
			button.setClickable(true);
			button.setOnTouchListener(menuButtonClick);
		} else {
			button.setAlpha(0.3f);
			button.setClickable(false);
			button.setOnTouchListener(null);
		}
    }
    
    /**
     * Cancels the countdown so no tick touches views after destruction, unregisters the
     * receiver from onCreate, and releases the recorder, the player and the file watch.
     */
    @Override
	protected void onDestroy() {
    	stopChrono();
    	unregisterReceiver(recordIsFinish);
    	// audioRecorder is never null here: onCreate creates it, and updateChrono replaces it
    	// right after each release.
    	audioRecorder.release();
    	if (audioPlayer != null) audioPlayer.release();
    	if (fileObserver != null) fileObserver.stopWatching();
    	super.onDestroy();
     } 
}
