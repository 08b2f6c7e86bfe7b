/*
 * Shows one of several full-screen popups over a transparent root layout. The integer extra
 * popupToLaunch picks the first popup, and the popups then swap in place as the user navigates.
 * Every builder first removes the current popup through hidePopup, then creates a Popup and fills
 * it with widgets placed in 1024x768 design units scaled by Hratio before attaching it to rl. All
 * buttons share one touch listener that animates them and, on release, dispatches by view id to
 * another builder, to an account request or to closing the activity. The account requests read the
 * EditText ids of the popup on screen, store the server's answer in default SharedPreferences and
 * the episode database, then build a result popup from the returned code.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupActivity extends Activity {
	/**
	 * Display size in pixels, read once in onCreate; the root layout is sized to it.
	 */
	int width, height;
	/**
	 * Scale factors from the 1024x768 design space. Every size and position below uses Hratio on
	 * both axes. For example, a 1536-pixel-high screen gives Hratio 2.0, so a 42-unit close button
	 * becomes 84 pixels square and a 768.5-unit margin becomes 1537 pixels.
	 */
	float Wratio, Hratio;
	/**
	 * Root layout passed to setContentView. The current popup is its child, and findViewById on it
	 * finds the input fields by the ids the builders assign.
	 */
	RelativeLayout rl;
	/**
	 * Scratch layout params. A new instance is created before each setLayoutParams call, so each
	 * widget keeps its own object even though the field is reassigned.
	 */
	RelativeLayout.LayoutParams params;
	MyApplication appState;
	/**
	 * Loading dialog created when button 11 is released; loginAccount's callbacks dismiss it.
	 */
	ProgressDialog progress;
	SharedPreferences preferences;
	/**
	 * Player for the sound now playing. Its completion listener releases it and sets the field
	 * back to null.
	 */
	MediaPlayer mp;
	/**
	 * Set once popupFirstWin has run in this activity instance. It stops the delayed sound from
	 * being scheduled again, and it makes the signup and login popups show a back button (id 8)
	 * that returns to popupFirstWin.
	 */
	boolean firstVisite = false;
	Typeface tf;
	/**
	 * Addends of the parental check, each in 1..9, drawn again every time popupCoinDesParentsVerif
	 * builds its popup. They are summed when button 601 is released.
	 */
	int chiffre1 = 0;
	int chiffre2 = 0;
	/**
	 * True only for launch code 7; a correct answer then opens CoinDesParents with the
	 * launchVideos extra.
	 */
	boolean openVideos = false;
	/**
	 * Language code stored under the preference key "lang", or null if none was stored. It selects
	 * localized episode titles and dictionary texts, the first-win sound resource and the lang
	 * query parameter.
	 */
	String lang;
    /**
     * Popup now attached to rl, or null before the first one is built; hidePopup removes it before
     * a new one replaces it.
     */
    RelativeLayout popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity must be created by the superclass before any window or resource call below.
		super.onCreate(savedInstanceState);
		
		// Font loaded once from assets and applied to every label, button and input built by this
		// activity.
		tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Default shared preferences: the lang value here, and the account fields written by
		// createAccount and loginAccount.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lang = preferences.getString("lang", null);

        // Window features must be requested before content is set, so this comes first and
        // setContentView is the last step of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        rl = new RelativeLayout(PopupActivity.this);
        
        Display display = getWindowManager().getDefaultDisplay(); 
        Point size = new Point();
        // Display.getSize does not exist on very old platform levels; the NoSuchMethodError is
        // caught and the deprecated getWidth/getHeight give the same size.
        try {
        	display.getSize(size);
        } catch (java.lang.NoSuchMethodError ignore) {
        	size.x = display.getWidth();
        	size.y = display.getHeight();
        }
        width = size.x;
        height = size.y;
        // Ratios against the 1024x768 design grid; a 1280x800 screen gives Wratio 1.25 and Hratio
        // about 1.0417.
        Wratio = width/1024f;
        Hratio = height/768f;
        
        // The root fills the whole display from the top-left corner with a transparent background;
        // only the popup draws anything.
        params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = 0;
        params.topMargin = 0;
        rl.setBackgroundColor(Color.TRANSPARENT);
        rl.setLayoutParams(params);
        
        Intent intent = getIntent();
        // Missing extra defaults to 0, which matches no branch below, so rl stays empty.
        int popupToLaunch = intent.getIntExtra("popupToLaunch", 0);
        
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
        
        // appState must be set before the dispatch below, because popupAction and
        // popupMarketingAction read the pending user actions from it.
        appState = ((MyApplication)getApplicationContext());
        
        // Launch codes: 1 first-win, 2 disconnected, 3 signup, 4 user action, 5 marketing action,
        // 6 parental check, 7 parental check that then opens videos.
        if(popupToLaunch == 1)      popupFirstWin();
        else if(popupToLaunch == 2) popupDeconnect();
        else if(popupToLaunch == 3) popupInscription();
		else if(popupToLaunch == 4) popupAction();
		else if(popupToLaunch == 5) popupMarketingAction();
		else if(popupToLaunch == 6) popupCoinDesParentsVerif();
		else if(popupToLaunch == 7){
			// The popup is built before openVideos is set. That order works because the flag is
			// read only when button 601 is released.
			popupCoinDesParentsVerif();
			openVideos = true;
		}
		
		// Content is set after the popup is attached to rl, so the first frame already shows it.
		setContentView(rl);
	}


	/**
	 * Keeps at most one popup on screen. Each builder calls this before replacing the popup field,
	 * so the old view is removed while the field still points to it.
	 */
	void hidePopup(){
        if(popup != null) rl.removeView(popup);
	}
	
	/**
	 * Builds the parental gate: a random sum "a + b =" with a one-field answer box and a validate
	 * button (601). The touch listener compares the typed text with the sum.
	 */
	void popupCoinDesParentsVerif(){
		hidePopup();
		
		// 2 nombres entiers au hasard
		chiffre1 = randInt(1,9);
		// A new pair is drawn on every build, so a retry from another popup never reuses the
		// previous question.
		chiffre2 = randInt(1,9);
		
		popup = new Popup(PopupActivity.this, 1);
    	// decalage is added to every left margin of this popup's direct children, shifting the
    	// whole layout sideways by the same amount.
    	float decalage = ((Popup)popup).getDecalage();
        
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        // Close button id 501: on release the listener calls onBackPressed.
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
    	
        TextView titreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(187*Hratio);
        titreLabel.setText(R.string.coindesparents_verif_titre);
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*Hratio);
        titreLabel.setGravity( Gravity.CENTER );
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);
        
        TextView sousTitreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(281*Hratio);
        sousTitreLabel.setText(R.string.coindesparents_verif_question);
        sousTitreLabel.setTypeface(tf);
        sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        sousTitreLabel.setGravity( Gravity.CENTER );
        sousTitreLabel.setLayoutParams(params);
        popup.addView(sousTitreLabel);
        
        
        TextView questionLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(246*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(297*Hratio + decalage);
        params.topMargin = (int)(345*Hratio);
        // For 4 and 8 this reads "4 + 8 =", right-aligned so it sits next to the answer box.
        questionLabel.setText(chiffre1 + " + " + chiffre2 +" =");
        questionLabel.setTypeface(tf);
        questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48*Hratio);
        questionLabel.setGravity( Gravity.RIGHT );
        questionLabel.setLayoutParams(params);
        popup.addView(questionLabel);
        
        // Input de la réponse
        RelativeLayout blackCadre1 = new RelativeLayout(PopupActivity.this);
        // The 102x65 black box holds a 96x59 child inset by 3 units, leaving a 3-unit border on
        // every side: 3 + 96 + 3 = 102 and 3 + 59 + 3 = 65.
        params = new RelativeLayout.LayoutParams((int)(102*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(563*Hratio+decalage);
        params.topMargin = (int)(342*Hratio);
        blackCadre1.setLayoutParams(params);
        blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        // Deuxième cadre pour l'input
        View yellowCadre1 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(96*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre1.setLayoutParams(params);
        yellowCadre1.setBackgroundColor(0xfff0d311);
        blackCadre1.addView(yellowCadre1);
        // Input
        EditText emailInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(96*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        emailInput.setTypeface(tf);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44*Hratio);
        emailInput.setGravity( Gravity.CENTER );
        emailInput.setLayoutParams(params);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setPadding(0,0,0,0);
        emailInput.setId(110);
        blackCadre1.addView(emailInput);
    
		
        // Bouton Valider
		Button boutonValider = new Button(PopupActivity.this);
        // Validate button id 601: the listener compares the field text with the sum and either
        // opens CoinDesParents or shows a try-again toast.
        params = new RelativeLayout.LayoutParams((int)(241*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(411*Hratio+decalage);
        params.topMargin = (int)(469*Hratio);
        boutonValider.setLayoutParams(params);
        boutonValider.setBackgroundResource(R.drawable.popup_button_241);
        boutonValider.setText(R.string.valider);
        boutonValider.setTypeface(tf);
        boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonValider.setOnTouchListener(menuButtonClick);
        boutonValider.setId(601);
        popup.addView(boutonValider);
		
        
        rl.addView(popup);
	}
	
	/**
	 * nextInt(bound) returns 0..bound-1, so adding min gives min..max inclusive. For randInt(1,9),
	 * nextInt(9) yields 0..8, and adding 1 gives 1..9. A new Random is created on every call. max
	 * must be at least min, because a bound of zero or less makes nextInt throw.
	 */
	public static int randInt(int min, int max) {
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}
	
	
	
	/**
	 * Shows the first pending user action as a "bravo" message with a sound; touching anywhere on
	 * the frame closes it and asks for the next action. Precondition: appState holds at least one
	 * pending action, because get(0) on an empty list throws.
	 */
	void popupAction(){
		hidePopup();
		
		// The sound starts before the action is read, so it plays even if the action turns out to
		// be malformed.
		mp = MediaPlayer.create(PopupActivity.this, R.raw.gain_etoile_sound);
        mp.setOnCompletionListener( new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer theMediaPlayer) {
                // Releasing on completion frees the player; nulling the field lets a later popup
                // create a new one.
                mp.release();
                mp = null;
            }
        } );

        mp.start();
				
		JSONObject userAction = (JSONObject)(appState.getUserActions()).get(0);
		try {
			// Both keys are read before the action is removed. If either is missing, a
			// JSONException skips the removal and the popup, so the action stays queued and the
			// screen stays empty.
			String action = userAction.getString("action");
			int vars = userAction.getInt("vars");
			
			// Consumed before display, so the DOACTION broadcast sent on close sees the next
			// action at index 0.
			appState.removeUserAction(0);
			
			DataBaseHelper myDbHelper = DataBaseHelper.getInstance(PopupActivity.this);
			
			popup = new Popup(PopupActivity.this, 1);
	    	// Children of this popup are placed inside the popup's inner frame returned here, so
	    	// they use plain margins without decalage.
	    	RelativeLayout popupCadre = ((Popup)popup).getPopupCadre();
			
	        TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = 0;
	        params.topMargin = (int)(30*Hratio);
	        titreLabel.setText(R.string.games_bravo);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popupCadre.addView(titreLabel);
	        
	        String txt = "";
			// vars is an episode number for the unlock actions, looked up in episodesByNum, and a
			// star count for addStars. An unknown action leaves txt empty, so only the title and
			// close controls appear.
			if(action.equals("unlockEpisode")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				// The string resource is chosen at run time by the episode's jeu value. A value
				// with no matching resource gives id 0, which getString rejects with an exception
				// that this catch block does not handle.
				txt += getString(R.string.action_intro) + " " + getString(getResources().getIdentifier("action_unlockEpisode1_" + episod.jeu, "string", getPackageName()));
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockEpisode2); 
				// Flags whichever library screen is active so it reloads; Bibliotheque is checked
				// first. The game and dictionary unlocks below set no flag.
				if(Bibliotheque.active) Bibliotheque.refresh = true;
				else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
			}
			else if(action.equals("unlockVideo")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt += getString(R.string.action_intro) + " " + getString(R.string.action_unlockVideo1);
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockVideo2);
				if(Bibliotheque.active) Bibliotheque.refresh = true;
				else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
			}
			else if(action.equals("unlockGame")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt += getString(R.string.action_intro) + " " + getString(getResources().getIdentifier("action_unlockGame1_" + episod.jeu, "string", getPackageName()));
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockGame2);
			}
			else if(action.equals("unlockDico")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt += getString(R.string.action_intro) + " " + getString(R.string.action_unlockDico1);
				txt += "\n\n" + episod.dicos.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockDico2);
			}
			else if(action.equals("addStars")){
				txt += getString(R.string.action_intro) + " " + getString(R.string.action_addStars1);
				// For vars 3 the body reads intro, addStars1, " 3 ", addStars2.
				txt += " " + vars + " ";
				txt += getString(R.string.action_addStars2);
			}
			
	        TextView sousTitreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(587*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(30*Hratio);
	        params.topMargin = (int)(115*Hratio);
	        sousTitreLabel.setText(txt);
	        sousTitreLabel.setTypeface(tf);
	        sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
	        sousTitreLabel.setGravity( Gravity.CENTER );
	        sousTitreLabel.setLayoutParams(params);
	        popupCadre.addView(sousTitreLabel);
	        
	        
	        // Image Fermeture
	        ImageView popupClose = new ImageView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
	        params.leftMargin = (int)(573.5*Hratio);
	        params.topMargin = (int)(34.5*Hratio);
	        popupClose.setLayoutParams(params);
	        popupClose.setBackgroundResource(R.drawable.popup_croix);
	        popupCadre.addView(popupClose);
	        
	        // Calque pour Fermer
            View buttonClose = new View(PopupActivity.this);
            // A transparent layer the size of the whole 647x459 frame, added last so it is drawn
            // on top and catches every touch. Id 502 closes the activity and broadcasts DOACTION.
            params = new RelativeLayout.LayoutParams((int)(647*Hratio),(int)(459*Hratio));
            params.leftMargin = 0;
            params.topMargin = 0;
            buttonClose.setLayoutParams(params);
            buttonClose.setBackgroundColor(Color.TRANSPARENT);
            buttonClose.setOnTouchListener(menuButtonClick);
            buttonClose.setId(502);
            popupCadre.addView(buttonClose);
			
			rl.addView(popup);
		} catch (JSONException e1) {
			// On a JSON error nothing is attached to rl, so the activity shows an empty
			// transparent screen.
			e1.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Same flow as popupAction, with three differences: there is no intro prefix, the first
	 * sentence is capitalized, and there is no addStars branch. An addStars action here is
	 * consumed but shows only the title.
	 */
	void popupMarketingAction(){
		hidePopup();
		
		mp = MediaPlayer.create(PopupActivity.this, R.raw.gain_etoile_sound);
        mp.setOnCompletionListener( new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer theMediaPlayer) {
                mp.release();
                mp = null;
            }
        } );

        mp.start();
				
		JSONObject userAction = (JSONObject)(appState.getUserActions()).get(0);
		try {
			String action = userAction.getString("action");
			int vars = userAction.getInt("vars");
			
			// Removed before display so that closing with id 502 and the DOACTION broadcast move
			// on to the next queued action.
			appState.removeUserAction(0);
			
			DataBaseHelper myDbHelper = DataBaseHelper.getInstance(PopupActivity.this);
			
			popup = new Popup(PopupActivity.this, 1);
	    	RelativeLayout popupCadre = ((Popup)popup).getPopupCadre();
			
	        TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = 0;
	        params.topMargin = (int)(30*Hratio);
	        titreLabel.setText(R.string.games_bravo);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popupCadre.addView(titreLabel);
	        
	        String txt = "";
			if(action.equals("unlockEpisode")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				// Without the intro prefix the unlock sentence starts the text, so its first
				// letter is raised to upper case.
				txt +=  capitalizeString(getString(getResources().getIdentifier("action_unlockEpisode1_" + episod.jeu, "string", getPackageName())));
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockEpisode2); 
				if(Bibliotheque.active) Bibliotheque.refresh = true;
				else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
			}
			else if(action.equals("unlockVideo")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt +=   capitalizeString(getString(R.string.action_unlockVideo1));
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockVideo2);
				if(Bibliotheque.active) Bibliotheque.refresh = true;
				else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
			}
			else if(action.equals("unlockGame")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt +=   capitalizeString(getString(getResources().getIdentifier("action_unlockGame1_" + episod.jeu, "string", getPackageName())));
				txt += "\n\n" + getString(R.string.biblizoom_titrevideo) + " " + episod.titres.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockGame2);
			}
			else if(action.equals("unlockDico")){
				Episode episod = myDbHelper.episodesByNum.get(vars);
				txt +=   capitalizeString(getString(R.string.action_unlockDico1));
				txt += "\n\n" + episod.dicos.get(lang) + "\n\n";
				txt +=  getString(R.string.action_unlockDico2);
			}
			
	        TextView sousTitreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(587*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(30*Hratio);
	        params.topMargin = (int)(115*Hratio);
	        sousTitreLabel.setText(txt);
	        sousTitreLabel.setTypeface(tf);
	        sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
	        sousTitreLabel.setGravity( Gravity.CENTER );
	        sousTitreLabel.setLayoutParams(params);
	        popupCadre.addView(sousTitreLabel);
	        
	        
	        // Image Fermeture
	        ImageView popupClose = new ImageView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
	        params.leftMargin = (int)(573.5*Hratio);
	        params.topMargin = (int)(34.5*Hratio);
	        popupClose.setLayoutParams(params);
	        popupClose.setBackgroundResource(R.drawable.popup_croix);
	        popupCadre.addView(popupClose);
	        
	        // Calque pour Fermer
            View buttonClose = new View(PopupActivity.this);
            params = new RelativeLayout.LayoutParams((int)(647*Hratio),(int)(459*Hratio));
            params.leftMargin = 0;
            params.topMargin = 0;
            buttonClose.setLayoutParams(params);
            buttonClose.setBackgroundColor(Color.TRANSPARENT);
            buttonClose.setOnTouchListener(menuButtonClick);
            buttonClose.setId(502);
            popupCadre.addView(buttonClose);
			
			rl.addView(popup);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Upper-cases only the first character using the default locale and keeps the rest. For
	 * example, "abc" gives "Abc". The input must contain at least one character, or substring(0,
	 * 1) throws.
	 */
	public String capitalizeString(String str) {
	    return str.substring(0, 1).toUpperCase(Locale.getDefault()) + str.substring(1);
	}
	
	
	/**
	 * Builds the wider first-win popup (Popup style 2, 808.5-unit text lines) with a star image
	 * and two buttons: create account (id 5) and log in (id 6). On the first build in this
	 * activity instance it also schedules the voice sound.
	 */
	void popupFirstWin(){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 2);
    	float decalage = ((Popup)popup).getDecalage();
        
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        // The close button sits further right than in style-1 popups (830 against 768.5 units)
        // because this layout is wider.
        params.leftMargin = (int)(830*Hratio+decalage);
        params.topMargin = (int)(122.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
    	
        TextView popupfirst_ligne1 = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(808.5*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(119.5*Hratio + decalage);
        params.topMargin = (int)(131*Hratio);
        popupfirst_ligne1.setText(R.string.popupfirst_ligne1);
        popupfirst_ligne1.setTypeface(tf);
        popupfirst_ligne1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42*Hratio);
        popupfirst_ligne1.setGravity( Gravity.CENTER );
        popupfirst_ligne1.setLayoutParams(params);
        popup.addView(popupfirst_ligne1);
        
        TextView popupfirst_ligne2 = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(808.5*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(119.5*Hratio + decalage);
        params.topMargin = (int)(177*Hratio);
        popupfirst_ligne2.setText(R.string.popupfirst_ligne2);
        popupfirst_ligne2.setTypeface(tf);
        popupfirst_ligne2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        popupfirst_ligne2.setGravity( Gravity.CENTER );
        popupfirst_ligne2.setLayoutParams(params);
        popup.addView(popupfirst_ligne2);
        
        ImageView logoEtoile = new ImageView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(126.5*Hratio),(int)(129*Hratio));
        params.leftMargin = (int)(448.5*Hratio+decalage);
        params.topMargin = (int)(231.5*Hratio);
        logoEtoile.setLayoutParams(params);
        logoEtoile.setImageResource(R.drawable.popup_etoile_big);
        popup.addView(logoEtoile);
        
        TextView popupfirst_ligne3 = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(808.5*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(119.5*Hratio + decalage);
        params.topMargin = (int)(387.5*Hratio);
        popupfirst_ligne3.setText(R.string.popupfirst_ligne3);
        popupfirst_ligne3.setTypeface(tf);
        popupfirst_ligne3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        popupfirst_ligne3.setGravity( Gravity.CENTER );
        popupfirst_ligne3.setLayoutParams(params);
        popup.addView(popupfirst_ligne3);
        
        TextView popupfirst_ligne4 = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(808.5*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(119.5*Hratio + decalage);
        params.topMargin = (int)(472.5*Hratio);
        popupfirst_ligne4.setText(R.string.popupfirst_ligne4);
        popupfirst_ligne4.setTypeface(tf);
        popupfirst_ligne4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        popupfirst_ligne4.setGravity( Gravity.CENTER );
        popupfirst_ligne4.setLayoutParams(params);
        popup.addView(popupfirst_ligne4);
        
        
		// ---------------------------------------------------
    	// Création du compte
		Button boutonCreation = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(199.5*Hratio+decalage);
        params.topMargin = (int)(519.9*Hratio);
        boutonCreation.setLayoutParams(params);
        boutonCreation.setBackgroundResource(R.drawable.popup_button_313);
        boutonCreation.setText(R.string.creation_compte);
        boutonCreation.setTypeface(tf);
        boutonCreation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        boutonCreation.setOnTouchListener(menuButtonClick);
        // Id 5 opens popupInscription through the listener.
        boutonCreation.setId(5);
        popup.addView(boutonCreation);
		
        // ---------------------------------------------------
    	// Connexion
		Button boutonConnexion = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(555*Hratio+decalage);
        params.topMargin = (int)(519.9*Hratio);
        boutonConnexion.setLayoutParams(params);
        boutonConnexion.setBackgroundResource(R.drawable.popup_button_313);
        boutonConnexion.setText(R.string.connexion);
        boutonConnexion.setTypeface(tf);
        boutonConnexion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        boutonConnexion.setOnTouchListener(menuButtonClick);
        // Id 6 opens popupLogin through the listener.
        boutonConnexion.setId(6);
        popup.addView(boutonConnexion);
		
        
        // son du gain d'étoile, joué une seule fois
        if(!firstVisite){
	        // The Handler is bound to the main thread, so the Runnable runs there about 1000 ms
	        // later, after the popup has been shown.
	        Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {  
	            public void run() {
	        		// The raw resource name is "gain_etoile_" followed by lang; a language with no
	        		// such resource gives id 0, and the player is not created.
	        		mp = MediaPlayer.create(PopupActivity.this, getResources().getIdentifier("gain_etoile_" + lang, "raw", getPackageName()));
	                mp.setOnCompletionListener( new OnCompletionListener() {
	                    @Override
	                    public void onCompletion(MediaPlayer theMediaPlayer) {
	                        mp.release();
	                        mp = null;
	                    }
	                } );

	                mp.start();
	            }  
	        }, 1000);
			// Set right away rather than when the sound plays, so returning here with the back
			// button within the delay does not schedule a second sound.
			firstVisite = true;
        }
        
        
		rl.addView(popup);
	}
	
	
	
	/**
	 * Signup form: email (id 101) and password (id 102) fields, validate (9), later (501, which
	 * closes like the cross), and an already-have-an-account button (6). A back button (8) appears
	 * only if the first-win popup was shown earlier.
	 */
	void popupInscription(){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
        
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
        
    	// Bouton Retour
        if(firstVisite){
        	ImageButton popupBack = new ImageButton(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(55*Hratio),(int)(54*Hratio));
	        params.leftMargin = (int)(226.5*Hratio+decalage);
	        params.topMargin = (int)(165*Hratio);
	        popupBack.setLayoutParams(params);
	        popupBack.setBackgroundResource(R.drawable.popup_back);
	        popupBack.setOnTouchListener(menuButtonClick);
	        popupBack.setId(8);
	        popup.addView(popupBack);
        }
    	
        TextView titreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(160*Hratio);
        titreLabel.setText(R.string.inscription);
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        titreLabel.setGravity( Gravity.CENTER );
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);
        
        
        // Input du email 
        RelativeLayout blackCadre1 = new RelativeLayout(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(506*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(238*Hratio);
        blackCadre1.setLayoutParams(params);
        blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        // Deuxième cadre pour l'input
        View yellowCadre1 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre1.setLayoutParams(params);
        yellowCadre1.setBackgroundColor(0xfff0d311);
        blackCadre1.addView(yellowCadre1);
        // Input
        EditText emailInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(50*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(12*Hratio);
        emailInput.setHint(R.string.inscription_email);
        emailInput.setTypeface(tf);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        emailInput.setGravity( Gravity.CENTER );
        emailInput.setLayoutParams(params);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setPadding(0,0,0,0);
        // createAccount reads this field by id 101. popupLogin reuses the same id, which works
        // because hidePopup always removes the other popup first.
        emailInput.setId(101);
        blackCadre1.addView(emailInput);
        
        
        // Input du mot de passe
        RelativeLayout blackCadre2 = new RelativeLayout(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(506*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(310*Hratio);
        blackCadre2.setLayoutParams(params);
        blackCadre2.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre2);
        // Deuxième cadre pour l'input
        View yellowCadre2 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre2.setLayoutParams(params);
        yellowCadre2.setBackgroundColor(0xfff0d311);
        blackCadre2.addView(yellowCadre2);
        // Input
        EditText passInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(50*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(12*Hratio);
        passInput.setHint(R.string.inscription_password);
        passInput.setTypeface(tf);
        passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        passInput.setGravity( Gravity.CENTER );
        passInput.setLayoutParams(params);
        // A visible-password variation shows the text while typing, unlike the masked field in
        // popupLogin.
        passInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passInput.setPadding(0,0,0,0);
        passInput.setId(102);
        blackCadre2.addView(passInput);
        
        
        // Bouton OK
		Button boutonValider = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(241*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(394*Hratio);
        boutonValider.setLayoutParams(params);
        boutonValider.setBackgroundResource(R.drawable.popup_button_241);
        boutonValider.setText(R.string.valider);
        boutonValider.setTypeface(tf);
        boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonValider.setOnTouchListener(menuButtonClick);
        // Id 9: the listener checks connectivity, then calls createAccount or shows a
        // no-connection toast.
        boutonValider.setId(9);
        popup.addView(boutonValider);
		
        // Bouton Annuler
		Button boutonAnnuler = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(241*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(530.5*Hratio+decalage);
        params.topMargin = (int)(394*Hratio);
        boutonAnnuler.setLayoutParams(params);
        boutonAnnuler.setBackgroundResource(R.drawable.popup_button_241);
        boutonAnnuler.setText(R.string.later);
        boutonAnnuler.setTypeface(tf);
        boutonAnnuler.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonAnnuler.setOnTouchListener(menuButtonClick);
        // "Later" shares id 501 with the cross, so it also closes the activity.
        boutonAnnuler.setId(501);
        popup.addView(boutonAnnuler);
		
        // Se connecter
		Button boutonLogin = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(390*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(320.5*Hratio+decalage);
        params.topMargin = (int)(488*Hratio);
        boutonLogin.setLayoutParams(params);
        boutonLogin.setBackgroundResource(R.drawable.popup_button_390);
        boutonLogin.setText(R.string.inscription_alreadyaccount);
        boutonLogin.setTypeface(tf);
        boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonLogin.setOnTouchListener(menuButtonClick);
        boutonLogin.setId(6);
        popup.addView(boutonLogin);
		
		
		rl.addView(popup);
	}
	
	/**
	 * Result of createAccount. Code 1 shows thanks and confirmation. Codes 2, 3 and 4 show their
	 * error text with a retry button (id 5, a fresh signup form). Any other code shows an empty
	 * message with the same retry button.
	 */
	private void popupInscriptionResultWithCode(int code){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
    	
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
    	
		if(code==1){
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(260*Hratio);
	        titreLabel.setText(R.string.inscription_merci);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
	        TextView txtLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(350*Hratio);
	        txtLabel.setText(R.string.inscription_inscriptionok);
	        txtLabel.setTypeface(tf);
	        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
	        txtLabel.setGravity( Gravity.CENTER );
	        txtLabel.setLayoutParams(params);
	        popup.addView(txtLabel);
			
		}else{
			String errorMessage ="";
			if(code==2)      errorMessage = getString(R.string.inscription_erreuremail);
			else if(code==3) errorMessage = getString(R.string.inscription_erreuremailalready);
			else if(code==4) errorMessage = getString(R.string.inscription_erreurinscription);
			
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(210*Hratio);
	        titreLabel.setText(errorMessage);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
			// Réessayer Inscription
			Button boutonInscription = new Button(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
	        params.leftMargin = (int)(362*Hratio+decalage);
	        params.topMargin = (int)(330*Hratio);
	        boutonInscription.setLayoutParams(params);
	        boutonInscription.setBackgroundResource(R.drawable.popup_button_313);
	        boutonInscription.setText(R.string.retry);
	        boutonInscription.setTypeface(tf);
	        boutonInscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
	        boutonInscription.setOnTouchListener(menuButtonClick);
	        boutonInscription.setId(5);
	        popup.addView(boutonInscription);
	        
	        // Code 3 (the email error that uses the "already" text) also offers a login button (id
	        // 6).
	        if(code == 3){
				// Bouton Log in
				Button boutonLogin = new Button(PopupActivity.this);
		        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
		        params.leftMargin = (int)(362*Hratio+decalage);
		        params.topMargin = (int)(440*Hratio);
		        boutonLogin.setLayoutParams(params);
		        boutonLogin.setBackgroundResource(R.drawable.popup_button_313);
		        boutonLogin.setText(R.string.connexion);
		        boutonLogin.setTypeface(tf);
		        boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
		        boutonLogin.setOnTouchListener(menuButtonClick);
		        boutonLogin.setId(6);
		        popup.addView(boutonLogin);
	        }
		}
		
		rl.addView(popup);
	}
	
	
	
	/**
	 * Login form with the same field ids as signup (101 email, 102 password) plus lost-password
	 * (10), validate (11) and create-account (5). The back button (8) appears under the same
	 * firstVisite rule as signup.
	 */
	void popupLogin(){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
        
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
        
    	// Bouton Retour
        if(firstVisite){
        	ImageButton popupBack = new ImageButton(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(55*Hratio),(int)(54*Hratio));
	        params.leftMargin = (int)(226.5*Hratio+decalage);
	        params.topMargin = (int)(165*Hratio);
	        popupBack.setLayoutParams(params);
	        popupBack.setBackgroundResource(R.drawable.popup_back);
	        popupBack.setOnTouchListener(menuButtonClick);
	        popupBack.setId(8);
	        popup.addView(popupBack);
        }
    	
        TextView titreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(160*Hratio);
        titreLabel.setText(R.string.inscription_connexion);
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        titreLabel.setGravity( Gravity.CENTER );
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);
        
        
        // Input du email
        RelativeLayout blackCadre1 = new RelativeLayout(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(506*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(238*Hratio);
        blackCadre1.setLayoutParams(params);
        blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        // Deuxième cadre pour l'input
        View yellowCadre1 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre1.setLayoutParams(params);
        yellowCadre1.setBackgroundColor(0xfff0d311);
        blackCadre1.addView(yellowCadre1);
        // Input
        EditText emailInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(50*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(12*Hratio);
        emailInput.setHint(R.string.inscription_email);
        emailInput.setTypeface(tf);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        emailInput.setGravity( Gravity.CENTER );
        emailInput.setLayoutParams(params);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setPadding(0,0,0,0);
        emailInput.setId(101);
        blackCadre1.addView(emailInput);
        
        
        // Input du mot de passe
        RelativeLayout blackCadre2 = new RelativeLayout(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(506*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(310*Hratio);
        blackCadre2.setLayoutParams(params);
        blackCadre2.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre2);
        // Deuxième cadre pour l'input
        View yellowCadre2 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre2.setLayoutParams(params);
        yellowCadre2.setBackgroundColor(0xfff0d311);
        blackCadre2.addView(yellowCadre2);
        // Input
        EditText passInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(50*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(12*Hratio);
        passInput.setHint(R.string.inscription_password);
        passInput.setTypeface(tf);
        passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        passInput.setGravity( Gravity.CENTER );
        passInput.setLayoutParams(params);
        // Class text plus the password variation masks the characters as they are typed.
        passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passInput.setPadding(0,0,0,0);
        passInput.setId(102);
        blackCadre2.addView(passInput);
		
        // Mot de passe perdu
		Button boutonLost = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(230*Hratio+decalage);
        params.topMargin = (int)(394*Hratio);
        boutonLost.setLayoutParams(params);
        boutonLost.setBackgroundResource(R.drawable.popup_button_313);
        boutonLost.setText(R.string.coindesparents_moncompte_lost);
        // Single line with zero padding keeps the longer lost-password label inside the 313-unit
        // button.
        boutonLost.setSingleLine(true);
        boutonLost.setPadding(0, 0, 0, 0);
        boutonLost.setTypeface(tf);
        boutonLost.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        boutonLost.setOnTouchListener(menuButtonClick);
        boutonLost.setId(10);
        popup.addView(boutonLost);
		
        // Bouton OK
		Button boutonValider = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(241*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(565*Hratio+decalage);
        params.topMargin = (int)(394*Hratio);
        boutonValider.setLayoutParams(params);
        boutonValider.setBackgroundResource(R.drawable.popup_button_241);
        boutonValider.setText(R.string.valider);
        boutonValider.setTypeface(tf);
        boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        boutonValider.setOnTouchListener(menuButtonClick);
        // Id 11: if online, the listener starts loginAccount and then shows the progress dialog.
        boutonValider.setId(11);
        popup.addView(boutonValider);
		
        // Créer un compte
		Button boutonCreation = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(390*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(320.5*Hratio+decalage);
        params.topMargin = (int)(488*Hratio);
        boutonCreation.setLayoutParams(params);
        boutonCreation.setBackgroundResource(R.drawable.popup_button_390);
        boutonCreation.setText(R.string.creation_compte);
        boutonCreation.setTypeface(tf);
        boutonCreation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Hratio);
        boutonCreation.setOnTouchListener(menuButtonClick);
        boutonCreation.setId(5);
        popup.addView(boutonCreation);
		
		
		rl.addView(popup);
	}
	
	/**
	 * Result of loginAccount. Code 1 shows thanks and the connected message. Codes 2 and 3 show
	 * their error text; any other code shows an empty one. Every non-1 code gets retry (6, a fresh
	 * login form) and create-account (5) buttons.
	 */
	private void popupLoginResultWithCode(int code){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
    	
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
    	
		if(code==1){
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(260*Hratio);
	        titreLabel.setText(R.string.inscription_merci);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
	        TextView txtLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(350*Hratio);
	        txtLabel.setText(R.string.inscription_connectionok);
	        txtLabel.setTypeface(tf);
	        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
	        txtLabel.setGravity( Gravity.CENTER );
	        txtLabel.setLayoutParams(params);
	        popup.addView(txtLabel);
			
		}else{
			String errorMessage ="";
			if(code==2)      errorMessage = getString(R.string.inscription_echecident);
			else if(code==3) errorMessage = getString(R.string.inscription_erreurident);
			
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(210*Hratio);
	        titreLabel.setText(errorMessage);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
			// Réessayer
			Button boutonLogin = new Button(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
	        params.leftMargin = (int)(362*Hratio+decalage);
	        params.topMargin = (int)(310*Hratio);
	        boutonLogin.setLayoutParams(params);
	        boutonLogin.setBackgroundResource(R.drawable.popup_button_313);
	        boutonLogin.setText(R.string.retry);
	        boutonLogin.setTypeface(tf);
	        boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
	        boutonLogin.setOnTouchListener(menuButtonClick);
	        boutonLogin.setId(6);
	        popup.addView(boutonLogin);
	        
	        // Bouton Inscription
			Button boutonInscription = new Button(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
	        params.leftMargin = (int)(362*Hratio+decalage);
	        params.topMargin = (int)(420*Hratio);
	        boutonInscription.setLayoutParams(params);
	        boutonInscription.setBackgroundResource(R.drawable.popup_button_313);
	        boutonInscription.setText(R.string.creation_compte);
	        boutonInscription.setTypeface(tf);
	        boutonInscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
	        boutonInscription.setOnTouchListener(menuButtonClick);
	        boutonInscription.setId(5);
	        popup.addView(boutonInscription);
		}
		
		rl.addView(popup);
	}
	
	
	
	
	
	/**
	 * Shown for launch code 2: a disconnected message with log in (6) and create account (5).
	 * Unlike the login and signup forms, it has no back button.
	 */
	void popupDeconnect(){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
    	
    	// Bouton Fermeture
    	ImageButton popupClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        popupClose.setLayoutParams(params);
        popupClose.setBackgroundResource(R.drawable.popup_croix);
        popupClose.setOnTouchListener(menuButtonClick);
        popupClose.setId(501);
        popup.addView(popupClose);
    	
		TextView titreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(210*Hratio);
        titreLabel.setText(R.string.inscription_deconnect);
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        titreLabel.setGravity( Gravity.CENTER );
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);
        
		// Se connecter
		Button boutonLogin = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(362*Hratio+decalage);
        params.topMargin = (int)(310*Hratio);
        boutonLogin.setLayoutParams(params);
        boutonLogin.setBackgroundResource(R.drawable.popup_button_313);
        boutonLogin.setText(R.string.connexion);
        boutonLogin.setTypeface(tf);
        boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonLogin.setOnTouchListener(menuButtonClick);
        boutonLogin.setId(6);
        popup.addView(boutonLogin);
        
        // Bouton Inscription
		Button boutonInscription = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(362*Hratio+decalage);
        params.topMargin = (int)(420*Hratio);
        boutonInscription.setLayoutParams(params);
        boutonInscription.setBackgroundResource(R.drawable.popup_button_313);
        boutonInscription.setText(R.string.creation_compte);
        boutonInscription.setTypeface(tf);
        boutonInscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        boutonInscription.setOnTouchListener(menuButtonClick);
        boutonInscription.setId(5);
        popup.addView(boutonInscription);
		
		rl.addView(popup);
	}
	
	
	/**
	 * Lost-password form with its own email id 103 and a send button (12). Its cross uses id 6, so
	 * it returns to the login form instead of closing the activity.
	 */
	private void popupRetrievePassword(){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
    	
    	// Bouton Fermeture/retour
    	ImageButton buttonClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        buttonClose.setLayoutParams(params);
        buttonClose.setBackgroundResource(R.drawable.popup_croix);
        buttonClose.setOnTouchListener(menuButtonClick);
        buttonClose.setId(6);
        popup.addView(buttonClose);
        
        
		TextView titreLabel = new TextView(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + decalage);
        params.topMargin = (int)(230*Hratio);
        titreLabel.setText(R.string.coindesparents_moncompte_lost);
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        titreLabel.setGravity( Gravity.CENTER );
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);
        
        
        // Input du email
        RelativeLayout blackCadre1 = new RelativeLayout(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(506*Hratio),(int)(65*Hratio));
        params.leftMargin = (int)(265.5*Hratio+decalage);
        params.topMargin = (int)(310*Hratio);
        blackCadre1.setLayoutParams(params);
        blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        // Deuxième cadre pour l'input
        View yellowCadre1 = new View(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(59*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(3*Hratio);
        yellowCadre1.setLayoutParams(params);
        yellowCadre1.setBackgroundColor(0xfff0d311);
        blackCadre1.addView(yellowCadre1);
        // Input
        EditText emailInput = new EditText(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(50*Hratio));
        params.leftMargin = (int)(3*Hratio);
        params.topMargin = (int)(12*Hratio);
        emailInput.setHint(R.string.inscription_email);
        emailInput.setTypeface(tf);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
        emailInput.setGravity( Gravity.CENTER );
        emailInput.setLayoutParams(params);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setPadding(0,0,0,0);
        // A separate id keeps retrievePassword from reading the 101 field of the login and signup
        // forms.
        emailInput.setId(103);
        blackCadre1.addView(emailInput);
        
        
        // Bouton OK
		Button boutonValider = new Button(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(500*Hratio),(int)(80*Hratio));
        params.leftMargin = (int)(263*Hratio+decalage);
        params.topMargin = (int)(430*Hratio);
        boutonValider.setLayoutParams(params);
        boutonValider.setBackgroundResource(R.drawable.popup_button_500);
        boutonValider.setText(R.string.coindesparents_moncompte_sendpass);
        boutonValider.setTypeface(tf);
        boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
        boutonValider.setOnTouchListener(menuButtonClick);
        boutonValider.setId(12);
        popup.addView(boutonValider);
		
		
		rl.addView(popup);
	}
	
	/**
	 * Result of retrievePassword. Code 1 shows the sent message and a success image. Code 2 or 3
	 * shows an error, a retry button (10, back to the lost-password form) and an error image; any
	 * other code gets the error layout with an empty message. The cross (6) again returns to
	 * login.
	 */
	private void popupRetrievePasswordResultWithCode(int code){
		hidePopup();
		
		popup = new Popup(PopupActivity.this, 1);
    	float decalage = ((Popup)popup).getDecalage();
    	
    	// Bouton Fermeture/retour
    	ImageButton buttonClose = new ImageButton(PopupActivity.this);
        params = new RelativeLayout.LayoutParams((int)(42*Hratio),(int)(42*Hratio));
        params.leftMargin = (int)(768.5*Hratio+decalage);
        params.topMargin = (int)(166.5*Hratio);
        buttonClose.setLayoutParams(params);
        buttonClose.setBackgroundResource(R.drawable.popup_croix);
        buttonClose.setOnTouchListener(menuButtonClick);
        buttonClose.setId(6);
        popup.addView(buttonClose);
    	
		if(code==1){
			
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),(int)(150*Hratio));
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(225*Hratio);
	        titreLabel.setText(R.string.coindesparents_moncompte_passwordsent);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
			// Image yoko ok	
	        ImageView yoko = new ImageView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(242.5*Hratio),(int)(156*Hratio));
	        params.leftMargin = (int)(393*Hratio + decalage);
	        params.topMargin = (int)(390.5*Hratio);
	        yoko.setLayoutParams(params);
	        yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokook);
	        popup.addView(yoko);
		}
		else{
			String errorMessage ="";
			if(code==2)      errorMessage = getString(R.string.coindesparents_moncompte_mailerror);
			else if(code==3) errorMessage = getString(R.string.coindesparents_moncompte_senderror);
			
			TextView titreLabel = new TextView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(647*Hratio),(int)(105*Hratio));
	        params.leftMargin = (int)(195*Hratio + decalage);
	        params.topMargin = (int)(240*Hratio);
	        titreLabel.setText(errorMessage);
	        titreLabel.setTypeface(tf);
	        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40*Hratio);
	        titreLabel.setGravity( Gravity.CENTER );
	        titreLabel.setLayoutParams(params);
	        popup.addView(titreLabel);
	        
	        // Réessayer
			Button boutonRetry = new Button(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(313*Hratio),(int)(80*Hratio));
	        params.leftMargin = (int)(356.5*Hratio+decalage);
	        params.topMargin = (int)(350*Hratio);
	        boutonRetry.setLayoutParams(params);
	        boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
	        boutonRetry.setText(R.string.retry);
	        boutonRetry.setTypeface(tf);
	        boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
	        boutonRetry.setOnTouchListener(menuButtonClick);
	        boutonRetry.setId(10);
	        popup.addView(boutonRetry);
	        
	        // Image yoko erreur		
	        ImageView yoko = new ImageView(PopupActivity.this);
	        params = new RelativeLayout.LayoutParams((int)(203.5*Hratio),(int)(114.5*Hratio));
	        params.leftMargin = (int)(422*Hratio + decalage);
	        params.topMargin = (int)(439.5*Hratio);
	        yoko.setLayoutParams(params);
	        yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokoerreur);
	        popup.addView(yoko);
		}
        
		rl.addView(popup);
	}
	
	
    /**
     * Sends the signup fields to the server and shows popupInscriptionResultWithCode with the
     * returned code. Precondition: the signup popup is on screen, so ids 101 and 102 exist in rl;
     * otherwise findViewById returns null and getText throws.
     */
    private void createAccount(){
        EditText email = (EditText)rl.findViewById(101);
        EditText pass = (EditText)rl.findViewById(102);
    	// ANDROID_ID and the model name are sent with the request as device identifiers.
    	String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        
		// A new client per request. Only onSuccess is handled, so a failed request or a non-JSON
		// reply shows no result popup and leaves the signup form on screen.
		AsyncHttpClient client = new AsyncHttpClient();
        try {
        	// Email, password and model are URL-encoded as UTF-8 query values, so characters such
        	// as '@' or '+' survive the query string. UTF-8 is always supported, so the encoding
        	// catch below is not reached in practice.
        	client.get("https://api.example/api/api.php?act=createAccount&app=didou&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&motdepasse=" + URLEncoder.encode(pass.getText().toString(), "UTF-8") + "&lang=" + lang + "&uid=" + deviceUuid + "&device=" + URLEncoder.encode(deviceModel, "UTF-8"), new JsonHttpResponseHandler() {
        		@Override
            	public void onSuccess(JSONObject response) {
        			try {
        				// A reply without "code" throws JSONException, which is caught, and no
        				// result popup appears.
        				int code = response.getInt("code");
        				
        				if(code==1){
        					// acces code recu du serveur
    						preferences.edit().putString("userToken", response.getString("token")).commit();
    						preferences.edit().putString("email", response.getString("email")).commit();
    						// A new account starts at 1 star regardless of what was stored before.
    						preferences.edit().putInt("stars", 1).commit();
    						
    				        // acces à la base de données
    				        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(PopupActivity.this);
    				        
    				        // Episode settings are reset to their defaults for the fresh account,
    				        // then the database is closed.
    				        myDbHelper.resetEpisodesParams();
    				        
    				        // ferme la base de données
    				        myDbHelper.close();
							
							if(Bibliotheque.active) Bibliotheque.refresh = true;
							else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
        				}
        				
        				// Called for every code, success included, so the form is always replaced
        				// by a result popup once a JSON reply arrives.
        				popupInscriptionResultWithCode(code);
        				
					} catch (JSONException e) {
						e.printStackTrace();
					}
            	}
    		});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    
	
	/**
	 * Sends the login fields and, on code 1, copies the whole account state from the reply:
	 * preferences, episode unlocks, stars, share flags and pending user actions. It then shows
	 * popupLoginResultWithCode. It reads ids 101 and 102 like createAccount. The callbacks run on
	 * the main thread after the touch handler has created progress.
	 */
	private void loginAccount(){
        EditText email = (EditText)rl.findViewById(101);
        EditText pass = (EditText)rl.findViewById(102);
        String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        
		AsyncHttpClient client = new AsyncHttpClient();
        try {
        	client.get("https://api.example/api/api.php?act=loginAccount&app=didou&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&motdepasse=" + URLEncoder.encode(pass.getText().toString(), "UTF-8") + "&uid=" + deviceUuid + "&device=" + URLEncoder.encode(deviceModel, "UTF-8"), new JsonHttpResponseHandler() {
        		@Override
            	public void onSuccess(JSONObject response) {
        			try {
        				int code = response.getInt("code");
        				
        				if(code==1){
        					// acces code recu du serveur
    						preferences.edit().putString("userToken", response.getString("token")).commit();
    						preferences.edit().putString("email", response.getString("email")).commit();
    						// The star count comes from the server, unlike signup, which always
    						// sets 1.
    						preferences.edit().putInt("stars", response.getInt("stars")).commit();

    						// For each optional field, isNull is true for both a missing key and
    						// JSON null. The stored value is then removed, so data from a
    						// previously logged-in account does not remain.
    						if(!response.isNull("prenom"))
	    						preferences.edit().putString("prenom", response.getString("prenom")).commit();
	        				else preferences.edit().remove("prenom").commit();
    						if(!response.isNull("nom"))
	    						preferences.edit().putString("nom", response.getString("nom")).commit();
	        				else preferences.edit().remove("nom").commit();
    						if(!response.isNull("parrain"))
	    						preferences.edit().putString("parrain", response.getString("parrain")).commit();
	        				else preferences.edit().remove("parrain").commit();
    						if(!response.isNull("contact"))
    							preferences.edit().putBoolean("contact", response.getInt("contact")>0).commit();
	        				else preferences.edit().remove("contact").commit();
    						if(!response.isNull("partner"))
    							preferences.edit().putBoolean("partner", response.getInt("partner")>0).commit();
	        				else preferences.edit().remove("partner").commit();
    						
    				        // acces à la base de données
    				        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(PopupActivity.this);
    				        // Loads episodes if they are not in memory yet, because the unlock
    				        // loops below look them up in episodesByNum.
    				        if(myDbHelper.episodes == null) myDbHelper.readEpisodesFromDatabase();
    				        
    				        // Reset first, so the server's lists replace the local state instead
    				        // of adding to it.
    				        myDbHelper.resetEpisodesParams();
    				        
    				        // episodes unlock
    				        String[] videoUnlocked = ((String)response.get("videoUnlocked")).split(";");
    				        // The position of the true flag matches the list being read: video
    				        // here, game in the next list, dictionary in the third.
    				        if(videoUnlocked.length>0) for(String s : videoUnlocked) if(!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s)), true, false, false);
    				        
    				        String[] gameUnlocked = ((String)response.get("gameUnlocked")).split(";");
    				        if(gameUnlocked.length>0) for(String s : gameUnlocked) if(!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s)), false, true, false);
    				      
    				        String[] dicoUnlocked = ((String)response.get("dicoUnlocked")).split(";");
    				        if(dicoUnlocked.length>0) for(String s : dicoUnlocked) if(!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s)), false, false, true);
    				        
    				        String[] gameStars = ((String)response.get("gameStars")).split(";");
    				        // addStarForEpisode is called once per listed number, so a number that
    				        // appears twice is passed twice.
    				        if(gameStars.length>0) for(String s : gameStars) if(!s.equals("")) myDbHelper.addStarForEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s)));
    				        
    				        
    				        // Only the presence of a non-null value matters; the flag is stored as
    				        // true whatever the value is.
    				        if(!response.isNull("twitterStar"))
    			        		preferences.edit().putBoolean("shareTwitterStar", true).commit();
	        				else preferences.edit().remove("shareTwitterStar").commit();
    				        
    				        if(!response.isNull("facebookStar"))
    			        		preferences.edit().putBoolean("shareFacebookStar", true).commit();
	        				else preferences.edit().remove("shareFacebookStar").commit();    			
    				        
    				        
    				        
    				        // actions utilisateur en attente
    				        JSONArray actions = response.getJSONArray("actions");
    				        // The server's list replaces appState's pending actions; a DOACTION
    				        // broadcast is sent only when at least one action is pending.
    				        appState.setUserActionsWithArray(actions);
    				        
    				        ArrayList<Object> userActions = appState.getUserActions();
    				        if(userActions.size()>0){
    					        Intent i = new Intent("DOACTION");
    		        			sendBroadcast(i);
    				        }
    				        
    				        // ferme la base de données
    				        myDbHelper.close();
    				        
    				        if(Bibliotheque.active) Bibliotheque.refresh = true;
							else if(BibliothequeZoom.active) BibliothequeZoom.refresh = true;
            			}
        				
            			// Shown for every code once the reply parses, success included.
            			popupLoginResultWithCode(code);
					} catch (JSONException e) {
						e.printStackTrace();
					}
        			
        			// Dismissed here and again in onFinish, so the dialog closes after both a
        			// reply and a failure; the isShowing checks make the second call do nothing.
        			if(progress.isShowing()) {
                        progress.dismiss();
                    }
            	}
        		
        		// onFinish runs after success or failure, so a failed request still removes the
        		// loading dialog.
        		@Override
        		public void onFinish(){
        			// aussi quand la requête échoue : le loading disparait
        			if(progress.isShowing()) progress.dismiss();
        		}
    		});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
	
	
	/**
	 * Requests a new password for the email in field 103 and shows
	 * popupRetrievePasswordResultWithCode with the returned code. Unlike the other two requests,
	 * it checks connectivity itself, because button 12 calls it directly.
	 */
	private void retrievePassword(){
		EditText email = (EditText)rl.findViewById(103);
        
		if(isNetworkOnline()){
			AsyncHttpClient client = new AsyncHttpClient();
	        try {
	        	// Only the email is URL-encoded, and no device data is sent. As with signup, a
	        	// failed request shows nothing.
	        	client.get("https://api.example/api/api.php?act=retrievePassword&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&lang=" + lang, new JsonHttpResponseHandler() {
	        		@Override
	            	public void onSuccess(JSONObject response) {
	        			try {
	        				int code = response.getInt("code");
	        				popupRetrievePasswordResultWithCode(code);
						} catch (JSONException e) {
							e.printStackTrace();
						}
	            	}
	    		});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();   
	}
	    	
	
	 /**
	  * Reports true when the mobile network is connected, or else when Wi-Fi is connected. A
	  * device with only Ethernet or another transport gives false. Any exception while querying is
	  * printed and also gives false, because result is assigned only after both checks finish.
	  */
	 public boolean isNetworkOnline() {
        boolean result = false;
        boolean status = false;
        try{
            ConnectivityManager cm = (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE );             
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);              
            // A missing network type returns null from getNetworkInfo, which counts as not
            // connected.
            if ( netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED ) {            	
                status=true;
            }else {
	            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	            if( netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED )                    
	                status=true;
            }
       		result = status;
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
	}  
	 
	 
	// Interactions avec l'interface
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    	// ACTION_DOWN plays a shrink animation. Up, cancel or hover-exit plays the reverse.
	    	// fillAfter keeps the view in the end state between the two, so the button stays
	    	// pressed while held.
	    	if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
	            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
	            animation.setFillAfter(true);
	            v.startAnimation(animation);
	    	}else if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
	            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
	            animation.setFillAfter(true);
	            v.startAnimation(animation);
	    	}
	    	
	    	// Only ACTION_UP triggers an action. A cancelled touch, for example one taken over by
	    	// a parent, restores the button but does nothing else.
	    	if(event.getActionMasked() == MotionEvent.ACTION_UP){
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The soft keyboard is hidden before the next popup replaces the focused field, so
				// it does not stay over the new layout.
				if(imm.isAcceptingText()) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	    		
	    		// Dispatch table: 5 signup, 6 login, 8 first-win, 9 create account, 10 lost
	    		// password, 11 log in, 12 send password, 501 close, 502 close and run the next
	    		// action, 601 check the parental sum.
	    		if(v.getId()==5){
	        		popupInscription();
	    		}else if(v.getId()==6){
	    			popupLogin();
	    		}else if(v.getId()==8){
		        	popupFirstWin();
	    		}else if(v.getId()==9){
	    			// The connectivity check happens here rather than in createAccount, so offline
	    			// taps only show a toast.
	    			if(isNetworkOnline()) createAccount();
					else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
	    			
	    		}else if(v.getId()==10){
	    			popupRetrievePassword();
	    		}else if(v.getId()==11){
	    			if(isNetworkOnline()){
	    				// The request is started before the dialog exists. Its callbacks are
	    				// delivered later on this thread, by which time progress has been
	    				// assigned.
	    				loginAccount();
	    				progress = new ProgressDialog(PopupActivity.this);
			            progress.setMessage("Loading...");
			            progress.setCancelable(false);
			            progress.show();
	    			}else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
	    		
	    		}else if(v.getId()==12){
	    			retrievePassword();

	    			
	    		}else if(v.getId()==501){
	    			// Default back handling finishes this activity, closing the popup screen.
	    			onBackPressed();
	    			
	    		}else if(v.getId()==502){
	    			onBackPressed();
	    			
	    			// execute le pending user action
	    			Intent i = new Intent("DOACTION");
        			// Tells the rest of the app that the user dismissed an action popup, so it can
        			// launch the next pending one.
        			sendBroadcast(i);
	    			
	    		}else if(v.getId()==601){
	    			EditText reponseBox = (EditText)rl.findViewById(110);
	            	// Compared as text, so extra spaces or leading zeros count as wrong. For 4 and
	            	// 8 the sum is 12, so only the exact text "12" passes.
	            	String reponse = reponseBox.getText().toString();
	            	
	            	int totalReponse = chiffre1+chiffre2;
	            	String total = String.valueOf(totalReponse);
	            	
	            	if(total.equals(reponse)){
						Intent intent = new Intent(PopupActivity.this, CoinDesParents.class);
						if(openVideos) intent.putExtra("launchVideos", true);
					    // The parents screen is started before this activity finishes, and the
					    // transition is disabled so no animation runs between them.
					    startActivity(intent);
					    overridePendingTransition(0, 0);
	            		onBackPressed();
	            	}
	            	else {
	            		// try again!
	            		Toast.makeText(getApplicationContext(), R.string.tryagain, Toast.LENGTH_LONG).show();
	            	}
	    		}
	    	}
	    	
	    	// Returning true consumes every event, so the views never get their own click handling
	    	// and this listener is the only path to each action.
	    	return true;
	    }
	};
}
