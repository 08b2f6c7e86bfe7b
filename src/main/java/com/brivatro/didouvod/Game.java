/*
 * Game screen base activity that sizes its views to the screen, shows the end-of-game and account
 * popups over a single root layout, and talks to the account web API. onCreate reads the episode
 * number and language, then sets up fullscreen mode, the scale ratios and the root layout. Every
 * popup method first removes the current popup and then builds a new one into the shared popup
 * field. Buttons carry numeric ids that one touch listener dispatches on. Network callbacks store
 * results in shared preferences and the episode database, then open the matching result popup, so
 * control moves from popup to request to popup.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so each concrete game can extend it; subclasses call the win popups when play ends and
 * can override launchGame to restart their own play. All fields are package-private so those
 * subclasses can read the ratios, typeface, language and episode directly.
 */
public abstract class Game extends Activity{
    
    // Les parametres de la popup finale
    RelativeLayout.LayoutParams params;
    /**
     * Root view passed to setContentView; every popup is added to and removed from this layout, so
     * at most one popup from this class is attached when callers go through hidePopup first.
     */
    RelativeLayout rl;
    /**
     * Holds the popup currently attached to rl, or the last one shown. createAccount, loginAccount
     * and retrievePassword look their input fields up in it, so they must run while the popup that
     * built those fields is still this one.
     */
    RelativeLayout popup;
    
	/**
	 * Loading dialog created when the login button is released; both login response callbacks
	 * dismiss it once the request ends.
	 */
	ProgressDialog progress;

	// Prefs
	SharedPreferences preferences;

	// L'episode
	Episode episode;
	
    // Ratios pour s'adapter a la resolution du telephone
    float Wratio;
    /**
     * Screen height divided by 768. Every popup size, margin and text size uses this single ratio,
     * horizontal values included, so the layout keeps its proportions; the decalage offset from
     * the popup then shifts it sideways.
     */
    float Hratio;
    float decalage;
    
    // Gestion du son
    MediaPlayer mp;
    /**
     * Built with a single stream in onCreate and released in onDestroy.
     */
    SoundPool soundPool;
    SparseIntArray soundPoolMap;
    
    // La typo du jeu
    Typeface tf;
    
    // Appstate
    MyApplication appState;
	
	// La taille de la fenetre 
    int width;
    /**
     * Set once in onCreate from the display size; width feeds Wratio and height feeds Hratio.
     */
    int height;
	
	// Langue
	String lang;

	// Nom du jeu
	String gameName;
	
    /**
     * Shared by every popup button: it plays a press animation, then acts on release according to
     * the view id. Ids 1 to 12 and 501 are set by the popup builders below, and several views on
     * one popup share an id when they lead to the same action.
     */
    private OnTouchListener menuButtonClick = new OnTouchListener() {
		
	    @Override
		public boolean onTouch(View v, MotionEvent event) {
			
	        // Press feedback: the scale animation keeps its end state because of setFillAfter, so
	        // the view stays scaled until the reverse animation runs on release, cancel or hover
	        // exit.
	        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
	            Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
	            menupicto_scale.setFillAfter(true);
	            v.startAnimation(menupicto_scale);
	        }
	        else if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
	            // Reverse animation, also with fill-after, so the view returns to its resting size
	            // and stays there.
	            Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
	            menupicto_scale.setFillAfter(true);
	            v.startAnimation(menupicto_scale);
	        }
	            
	        // On click
	        if(event.getActionMasked() == MotionEvent.ACTION_UP) {
	            // Actions fire only on ACTION_UP, so dragging off a button still plays the release
	            // animation through ACTION_CANCEL but triggers nothing.
	            if(v.getId() == 1){ // Menu popup
	                cancelPopup();
	            }
	            else if(v.getId() == 2){ // Menu - Exit
	                // Exit button ends this activity.
	                finish();
	            }
	            else if(v.getId() == 3){ // Menu - Replay	            	
	            	// Replay hides the popup through launchGame; a subclass that overrides
	            	// launchGame decides what replaying restarts.
	            	launchGame();
	            } 
	            else if(v.getId() == 4){ // Menu - view etoile
	                // Opens the stars screen as a new activity on top of this one, so the current
	                // popup is still shown when the user comes back.
	                viewEtoile();
	            } 
	            else if(v.getId() == 5){ // Popup inscription
	            	popupInscription();
	            } 
	            else if(v.getId() == 6){ // Popup login/connexion
	            	popupLogin();
	            } 
	            else if(v.getId() == 7){ // Popup inscription - ok
	            	// Id 7 is the OK button on the login and inscription success popups and the
	            	// try-again button on the no-network popup, so all three lead to recording the
	            	// star for this episode.
	            	if(isNetworkOnline()) {
	            		addStar();
	            	}
	            	else {
	            		CharSequence text = getString(R.string.inscription_noconnexion_titre);
	            		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
	            		toast.show();			            		
	            	}
	            } 
	            else if(v.getId() == 8){ // Popup inscription - later
	            	// Id 8 belongs to the close, back and later buttons of the inscription and
	            	// login popups; it returns to the star-won popup that offers account creation
	            	// or login.
	            	winPopupEtoileNoAccount();
	            } 
	            else if(v.getId() == 9){ // Popup inscription - validation
	            	// Account creation is only attempted when a mobile or wifi network reports
	            	// connected; otherwise a long toast is shown and the inscription popup stays
	            	// open with its typed values.
	            	if(isNetworkOnline()) {
	            		createAccount();
	            	}
	            	else {
	            		CharSequence text = getString(R.string.inscription_noconnexion_titre);
	            		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
	            		toast.show();			            		
	            	}
		            
	            } 
	            else if(v.getId() == 10){ // Popup login - mot de passse oublie
	            	// Swaps the login popup for the forgotten-password form; the email typed on
	            	// the login form is not carried over.
	            	popupRetrievePassword();
	            } 
	            else if(v.getId() == 11){ // Popup login - connexion
	            	if(isNetworkOnline()) {
	            		loginAccount();
	            		// The dialog is built after the request is sent. The response handlers run
	            		// later on this thread and read the progress field at that point, so it is
	            		// set by then. setCancelable(false) keeps the user from dismissing it with
	            		// back while waiting.
	            		progress =new ProgressDialog(Game.this);
	            		progress.setMessage("Loading...");
	            		progress.setCancelable(false);
	            		progress.show();		
	            	}
	            	else {
	            		CharSequence text = getString(R.string.inscription_noconnexion_titre);
	            		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
	            		toast.show();			            		
	            	}
	            } 
	            else if(v.getId() == 12){ // Popup retrieve mdp - sendEmail
	            	// retrievePassword does its own connectivity check, unlike ids 7, 9 and 11,
	            	// which check here.
	            	retrievePassword();
	            }
	            else if(v.getId() == 501){ // Popup close
	            	// Close cross of the menu popup: removes the popup and leaves play visible.
	            	hidePopup();
	            }
	        }
	        // Returning true consumes every event, so these views never receive normal click
	        // handling and the dispatch above is the only action path.
	        return true;
	    }
	};

	/**
	 * Init
	 */
	protected void onCreate(Bundle savedInstanceState) {
	    // The episode number comes from the launching intent and defaults to 1 when the extra is
	    // absent.
	    super.onCreate(savedInstanceState);
        
        // On recupere le numero de l'episode
	    Intent gameIntent=getIntent();
	    // The number is used as a key into episodesByNum below.
	    int episodeNumber = gameIntent.getIntExtra("episodeNumber", 1);
	    
	    // La typo
        tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
        
        // on get les prefs
    	preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Language code from preferences. It is appended to raw sound names such as bravo_ plus
        // lang and sent to the API, so a stored value of fr gives the resource name bravo_fr.
        lang   = preferences.getString("lang","");
        
        // on récupère l'episode 
        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
      	SparseArray<Episode> episodesByNum = myDbHelper.episodesByNum;
      	// SparseArray.get returns null when no episode has that number, so episode is null for an
      	// unknown number.
      	episode = episodesByNum.get(episodeNumber);
        
        
	    // Created before the window flags but attached only by setContentView further down.
	    rl  = new RelativeLayout(this);
	    
        
	    // full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, which is why the title bar is
		// removed and fullscreen is set before the layout is attached below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		// Recup de la resolution
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    
	    // pour la compatibilité avec les anciennes versions
	    try {
	    	// Display.getSize is missing on older platforms; the NoSuchMethodError catch falls
	    	// back to the older getWidth and getHeight calls so both paths fill size the same way.
	    	display.getSize(size);
	    } catch (java.lang.NoSuchMethodError ignore) {
	    	size.x = display.getWidth();
	    	size.y = display.getHeight();
	    }
	    
	    width = size.x;
	    height = size.y;
	    
	    // on sait que les tailles de l'images sont de w 1024, h 768
	    Wratio = width / (float) 1024;
	    // The artwork is laid out on a 1024 by 768 canvas. On a 1280 by 800 screen Wratio is 1.25
	    // and Hratio is 800/768, about 1.042, so a 241-unit button becomes (int)(241*1.042), which
	    // is 251 pixels wide.
	    Hratio = height / (float) 768;
	    
	    // son
	    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
	    soundPoolMap= new SparseIntArray();
	    
	    
		// Affichage
	    setContentView(rl);
	    
		// Application object used after login to store the user actions list.
		appState = ((MyApplication) this.getApplicationContext());
	    
	}
	
	/**
	 * Start
	 */
	@Override
	public void onStart(){
	    // Sends a screen view to the analytics tracker each time the activity becomes visible
	    // again, not only on first creation.
	    super.onStart();
	    
	    // Analytics
	    MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	/**
	 * Open the game
	 */
	void launchGame() {
		// Base behaviour only closes the popup; subclasses that override it to restart play should
		// still remove the popup.
		hidePopup();
	}
	
    /**
     * Popup appearing when the game is finished and no new star is gained
     */
    void winPopup() {
    	// The same first steps open every popup method: remove the attached popup, build a new
    	// one, and read its horizontal offset, which is added to every left margin.
    	hidePopup();
    	// Shown when the game ends and no new star is recorded, including when the server reports
    	// with code 3 that the star was already counted.
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
        // Son bravo
        if (mp != null) { // un son était en train d'etre joué on kill tout
        	// Stops any sound chain still running from an earlier popup before a new player is
        	// created; the handlers of the old chain are dropped with it.
        	mp.release();
        }
        // Two-step sound chain: the star sound plays first, then its completion handler releases
        // it and plays the localized bravo sound.
        mp = MediaPlayer.create(this, R.raw.gain_etoile_sound);	                    
        mp.setOnCompletionListener(new OnCompletionListener() {

        	public void onCompletion(MediaPlayer theMediaPlayer) {
        		// Each completion handler releases the finished player before mp is pointed at the
        		// next one, so only one player is held at a time.
        		mp.release();
        		// bravo

        		String bravoSound = "bravo_"+lang;
        		// Resource looked up by name at run time, so one sound file per supported language
        		// must exist under that name.
        		int resID   = getResources().getIdentifier(bravoSound, "raw", getPackageName());
                mp = MediaPlayer.create(Game.this, resID);	                    
                mp.start();
                // Last link in the chain: clearing mp lets the next popup and onDestroy see that
                // nothing is playing.
                mp.setOnCompletionListener(new OnCompletionListener() {

    				public void onCompletion(MediaPlayer theMediaPlayer) {
    					mp.release();
                        mp = null;
    				}
    			});
        		
        	}
        });
        // Starts the chain; the popup views below are built while the sound plays.
        mp.start();
        
        
    	// TEXTE Bravoooo
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Popup coordinates are in 1024 by 768 canvas units times Hratio plus the popup offset.
		// With Hratio 1.0 and an offset of 100, this title starts at pixel 295 and is 647 pixels
		// wide.
		params.leftMargin = (int) ((decalage + 195*Hratio));
		params.topMargin = (int) (200 * Hratio);
		titreLabel.setText(R.string.games_bravo);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 78 * Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		
		// Mes etoiles
		RelativeLayout layoutEtoiles = new RelativeLayout(this);
	    // The stars button is a layout holding an image, a label and an icon, so the whole
	    // 267-unit area gets the touch listener and id 4, not its children.
	    params = new RelativeLayout.LayoutParams((int) (267 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.leftMargin = (int) (decalage + (237.5*Hratio));
	    params.topMargin = (int) (350 * Hratio);
	    layoutEtoiles.setLayoutParams(params);
	    // Only the container receives touches; its children have no listener.
	    layoutEtoiles.setOnTouchListener(menuButtonClick);
	    layoutEtoiles.setId(4); // star button ID
		popup.addView(layoutEtoiles);
		
		// Background image of the star button; it fills the container from its top-left corner.
		ImageView boutonEtoiles = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int) (267 * Hratio), (int) (80 * Hratio));
		params.leftMargin = 0;
	    params.topMargin = 0;
	    boutonEtoiles.setLayoutParams(params);
	    boutonEtoiles.setImageResource(R.drawable.popup_button_267);
	    layoutEtoiles.addView(boutonEtoiles);
	    
	    TextView labelEtoiles = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int)(205*Hratio), (int)(76*Hratio));
	    params.leftMargin = (int) (5*Hratio);
	    params.topMargin = (int) (2*Hratio);
	    labelEtoiles.setLayoutParams(params);
	    labelEtoiles.setText(R.string.games_mesetoiles);
	    labelEtoiles.setTypeface(tf);
	    labelEtoiles.setGravity(Gravity.CENTER);
	    labelEtoiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    layoutEtoiles.addView(labelEtoiles);
	    
	    // picto
	    ImageView pictoEtoiles = new ImageView(this);
	    // The icon sits at x 205, just right of the 205-wide label, so label and icon share the
	    // 267-wide image without overlapping.
	    params = new RelativeLayout.LayoutParams((int)(46*Hratio), (int)(48*Hratio));
	    params.leftMargin = (int) (205*Hratio);
	    params.topMargin = (int) (17*Hratio);
	    pictoEtoiles.setImageResource(R.drawable.popup_button_etoile);
	    pictoEtoiles.setLayoutParams(params);
	    layoutEtoiles.addView(pictoEtoiles);

	    // Boutons
	    Button boutonReplay = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (267*Hratio), (int) (80*Hratio));
	    // Placed so the star button (237.5 to 504.5) and replay (532 to 799) share a row; exit is
	    // on its own row below.
	    params.leftMargin = (int) (532 * Hratio + decalage);
	    params.topMargin = (int) (350 * Hratio);
	    boutonReplay.setLayoutParams(params);
	    boutonReplay.setBackgroundResource(R.drawable.popup_button_267);
	    boutonReplay.setText(R.string.games_replay);
	    boutonReplay.setTypeface(tf);
	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonReplay.setOnTouchListener(menuButtonClick);
	    boutonReplay.setId(3); //replay button ID
	    popup.addView(boutonReplay);
	    
	    Button boutonQuitter = new Button(this);
	    params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    // Exit is centered under the row: 397.75 plus half of 241 gives 518.25 canvas units.
	    params.leftMargin = (int) (decalage + 397.75 * Hratio);
	    params.topMargin = (int) (450 * Hratio);
	    boutonQuitter.setLayoutParams(params);
	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
	    boutonQuitter.setText(R.string.games_exit);
	    boutonQuitter.setTypeface(tf);
	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonQuitter.setOnTouchListener(menuButtonClick);
	    boutonQuitter.setId(2); //exit button ID
	    popup.addView(boutonQuitter);
	    
	    
	    // The popup goes on top of the game views because it is the last child added to rl.
	    rl.addView(popup);

    }
	
    /**
     * Popup appearing when the game is finished and a star gained
     */
    void winPopupEtoile() {
    	// Star-won popup for a signed-in user, opened by addStar after the server confirms the
    	// star with code 1.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
        // Son bravo
        if (mp != null) { // un son était en train d'etre joué on kill tout
        	mp.release();
        }

		// Three-step chain here: localized bravo, then the star sound, then the localized star-won
		// message. The order differs from winPopup, where the star sound comes first.
		String bravoSound = "bravo_"+lang;
		int resID   = getResources().getIdentifier(bravoSound, "raw", getPackageName());
        mp = MediaPlayer.create(this, resID);	                    
        // Every handler in the chain refers to the mp field rather than its own argument, so it
        // acts on whichever player the field holds when it runs.
        mp.setOnCompletionListener(new OnCompletionListener() {
        	// etoile gagnée
        	public void onCompletion(MediaPlayer theMediaPlayer) {
        		mp.release();
                mp = MediaPlayer.create(Game.this, R.raw.gain_etoile_sound);	                    
                mp.start();
                mp.setOnCompletionListener(new OnCompletionListener() {
        			//gainEtoile
        			public void onCompletion(MediaPlayer theMediaPlayer) {
                        mp.release();

                        // gain_etoile_ plus the language gives the name of the spoken star message
                        // resource.
                        String bravoEtoileSound = "gain_etoile_"+lang;
                		int resIDEtoile   = getResources().getIdentifier(bravoEtoileSound, "raw", getPackageName());
                        
                        mp = MediaPlayer.create(Game.this, resIDEtoile);	                    
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
    	        			// finSons
    	        			public void onCompletion(MediaPlayer theMediaPlayer) {
    	                        mp.release();
    	                        mp = null;
    	        			}
    	        		});
        			}
        		});
        		
        	}
        });
        // Starts the chain; hidePopup does not stop it, only the next popup method or onDestroy
        // does.
        mp.start();
	      
	    // TEXTE Bravoooo
    	TextView titreLabel = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 195*Hratio);
    	// Compared with winPopup the title moves up from 200 to 140 and shrinks from 78 to 48 to
    	// leave room for the subtitle and star logo.
    	params.topMargin = (int) (140 * Hratio);
    	titreLabel.setText(R.string.games_bravo);
    	titreLabel.setTypeface(tf);
    	titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * Hratio);
    	titreLabel.setGravity(Gravity.CENTER);
    	titreLabel.setLayoutParams(params);
    	popup.addView(titreLabel);
    		
    			    
	    // Texte gagné une étoile
	   	TextView sousTitreLabel = new TextView(this);
	   	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
	   	params.leftMargin = (int) (decalage + 195*Hratio);
	   	// The rows of this popup run top to bottom: title at 140, subtitle at 209.5, star logo at
	   	// 285, buttons at 360 and exit at 460.
	   	params.topMargin = (int) (209.5 * Hratio);
	   	sousTitreLabel.setText(R.string.games_gainetoile);
	   	sousTitreLabel.setTypeface(tf);
	   	sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * Hratio);
	   	sousTitreLabel.setGravity(Gravity.CENTER);
	   	sousTitreLabel.setLayoutParams(params);
	   	popup.addView(sousTitreLabel);    
			    
	    // LOGO
	    ImageView logoEtoile = new ImageView(this);
	    // Star logo about 63 units wide starting at 489, which centers it near x 520 on the
	    // canvas.
	    params = new RelativeLayout.LayoutParams((int) (63*Hratio), (int) (62*Hratio));
	    params.leftMargin = (int) (489 * Hratio + decalage);
	    params.topMargin = (int) (285 * Hratio);
	    logoEtoile.setLayoutParams(params);
	    logoEtoile.setImageResource(R.drawable.popup_picto_etoile);
	    popup.addView(logoEtoile);

		// Mes etoiles
		RelativeLayout layoutEtoiles = new RelativeLayout(this);
	    params = new RelativeLayout.LayoutParams((int) (267 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.leftMargin = (int) (decalage + (237.5*Hratio));
	    params.topMargin = (int) (360 * Hratio);
	    layoutEtoiles.setLayoutParams(params);
	    layoutEtoiles.setOnTouchListener(menuButtonClick);
	    layoutEtoiles.setId(4); // star button ID
		popup.addView(layoutEtoiles);
		
		ImageView boutonEtoiles = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int) (267 * Hratio), (int) (80 * Hratio));
		params.leftMargin = 0;
	    params.topMargin = 0;
	    boutonEtoiles.setLayoutParams(params);
	    boutonEtoiles.setImageResource(R.drawable.popup_button_267);
	    layoutEtoiles.addView(boutonEtoiles);
	    
	    TextView labelEtoiles = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int)(205*Hratio), (int)(76*Hratio));
	    params.leftMargin = (int) (5*Hratio);
	    params.topMargin = (int) (2*Hratio);
	    labelEtoiles.setLayoutParams(params);
	    labelEtoiles.setText(R.string.games_mesetoiles);
	    labelEtoiles.setTypeface(tf);
	    labelEtoiles.setGravity(Gravity.CENTER);
	    labelEtoiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    layoutEtoiles.addView(labelEtoiles);
	    
	    // picto
	    ImageView pictoEtoiles = new ImageView(this);
	    params = new RelativeLayout.LayoutParams((int)(46*Hratio), (int)(48*Hratio));
	    params.leftMargin = (int) (205*Hratio);
	    params.topMargin = (int) (17*Hratio);
	    pictoEtoiles.setImageResource(R.drawable.popup_button_etoile);
	    pictoEtoiles.setLayoutParams(params);
	    layoutEtoiles.addView(pictoEtoiles);

	    // Boutons
	    Button boutonReplay = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (267*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (532 * Hratio + decalage);
	    params.topMargin = (int) (360 * Hratio);
	    boutonReplay.setLayoutParams(params);
	    boutonReplay.setBackgroundResource(R.drawable.popup_button_267);
	    boutonReplay.setText(R.string.games_replay);
	    boutonReplay.setTypeface(tf);
	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonReplay.setOnTouchListener(menuButtonClick);
	    boutonReplay.setId(3); //replay button ID
	    popup.addView(boutonReplay);
	    
	    Button boutonQuitter = new Button(this);
	    params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 397.75 * Hratio);
	    params.topMargin = (int) (460 * Hratio);
	    boutonQuitter.setLayoutParams(params);
	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
	    boutonQuitter.setText(R.string.games_exit);
	    boutonQuitter.setTypeface(tf);
	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonQuitter.setOnTouchListener(menuButtonClick);
	    boutonQuitter.setId(2); //exit button ID
	    popup.addView(boutonQuitter);
	    
	    
	    rl.addView(popup);

    }
    
    
    /**
     * Popup appearing when the game is finished and a star gained but no account there
     */
    void winPopupEtoileNoAccount() {
    	// Shown when a star was earned but no account token exists, and reopened by id 8 from the
    	// inscription and login popups, which replays its sound chain each time.
    	hidePopup();
    	// Built with type 2, like the no-connexion popup; these two are the popups with an extra
    	// text row and four buttons.
    	popup = new Popup(this, 2);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
        // Son bravo
        if (mp != null) { // un son était en train d'etre joué on kill tout
        	// Unlike the other win popups this one also sets mp to null after releasing it, before
        	// the new player is created.
        	mp.release();
        	mp = null;
        }
		String bravoSound = "bravo_"+lang;
		int resID   = getResources().getIdentifier(bravoSound, "raw", getPackageName());
        mp = MediaPlayer.create(this, resID);	                    
        mp.setOnCompletionListener(new OnCompletionListener() {
        	// etoile gagnée
        	public void onCompletion(MediaPlayer theMediaPlayer) {
        		mp.release();
                mp = MediaPlayer.create(Game.this, R.raw.gain_etoile_sound);	                    
                mp.start();
                mp.setOnCompletionListener(new OnCompletionListener() {
        			//gainEtoile
        			public void onCompletion(MediaPlayer theMediaPlayer) {
                        mp.release();
                        
                		String bravoEtoileSound = "gain_etoile_"+lang;
                		int resIDEtoile   = getResources().getIdentifier(bravoEtoileSound, "raw", getPackageName());
                        
                        mp = MediaPlayer.create(Game.this, resIDEtoile);	                    
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
    	        			// finSons
    	        			public void onCompletion(MediaPlayer theMediaPlayer) {
    	                        mp.release();
    	                        mp = null;
    	        			}
    	        		});
        			}
        		});
        		
        	}
        });
        mp.start();
	      
	    // TEXTE Bravoooo
    	TextView titreLabel = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 195*Hratio);
    	params.topMargin = (int) (115 * Hratio);
    	titreLabel.setText(R.string.games_bravo);
    	titreLabel.setTypeface(tf);
    	titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * Hratio);
    	titreLabel.setGravity(Gravity.CENTER);
    	titreLabel.setLayoutParams(params);
    	popup.addView(titreLabel);
    		
    			    
	    // Texte gagné une étoile
	   	TextView sousTitreLabel = new TextView(this);
	   	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
	   	params.leftMargin = (int) (decalage + 195*Hratio);
	   	params.topMargin = (int) (164.5 * Hratio);
	   	sousTitreLabel.setText(R.string.games_gainetoile);
	   	sousTitreLabel.setTypeface(tf);
	   	sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * Hratio);
	   	sousTitreLabel.setGravity(Gravity.CENTER);
	   	sousTitreLabel.setLayoutParams(params);
	   	popup.addView(sousTitreLabel);    
			    
	    // LOGO
	    ImageView logoEtoile = new ImageView(this);
	    params = new RelativeLayout.LayoutParams((int) (63*Hratio), (int) (62*Hratio));
	    params.leftMargin = (int) (489 * Hratio + decalage);
	    params.topMargin = (int) (240 * Hratio);
	    logoEtoile.setLayoutParams(params);
	    logoEtoile.setImageResource(R.drawable.popup_picto_etoile);
	    popup.addView(logoEtoile);
	    
	    // Texte pas de compte
    	TextView txtLabel = new TextView(this);
    	// Wider text block, 808.5 units from x 119.5, so the longer account message fits on fewer
    	// lines.
    	params = new RelativeLayout.LayoutParams((int) (808.5 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 119.5 * Hratio);
    	params.topMargin = (int) (300 * Hratio);
    	txtLabel.setText(R.string.games_gainetoile_noconnexion);
    	txtLabel.setTypeface(tf);
    	txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    	txtLabel.setGravity(Gravity.CENTER);
    	txtLabel.setLayoutParams(params);
    	popup.addView(txtLabel);
    	
	    // Bouton creation compte
	    Button boutonCreation = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 199.5 * Hratio);
	    params.topMargin = (int) (425 * Hratio);
	    boutonCreation.setLayoutParams(params);
	    boutonCreation.setBackgroundResource(R.drawable.popup_button_313);
	    boutonCreation.setText(R.string.creation_compte);
	    boutonCreation.setTypeface(tf);
	    boutonCreation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
	    boutonCreation.setOnTouchListener(menuButtonClick);
	    // Id 5 opens the inscription form; the top row offers create account on the left and login
	    // (id 6) on the right.
	    boutonCreation.setId(5); //connexion - creation compte
	    popup.addView(boutonCreation);
	    
	    // Bouton connexion
	    Button boutonConnexion = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (555 * Hratio + decalage);
	    params.topMargin = (int) (425 * Hratio);
	    boutonConnexion.setLayoutParams(params);
	    boutonConnexion.setBackgroundResource(R.drawable.popup_button_313);
	    boutonConnexion.setText(R.string.connexion);
	    boutonConnexion.setTypeface(tf);
	    boutonConnexion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
	    boutonConnexion.setOnTouchListener(menuButtonClick);
	    // Both rows use the same x positions 199.5 and 555 with 313-wide buttons, so the four
	    // buttons form a two by two grid.
	    boutonConnexion.setId(6); // connexion - ouvre l'écran pour saisir son email et son mdpe
	    popup.addView(boutonConnexion);
	    
	    // Boutons
	    Button boutonReplay = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 199.5 * Hratio);
	    params.topMargin = (int) (520 * Hratio);
	    boutonReplay.setLayoutParams(params);
	    boutonReplay.setBackgroundResource(R.drawable.popup_button_313);
	    boutonReplay.setText(R.string.games_replay);
	    boutonReplay.setTypeface(tf);
	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonReplay.setOnTouchListener(menuButtonClick);
	    boutonReplay.setId(3); //replay button ID
	    popup.addView(boutonReplay);
	    
	    Button boutonQuitter = new Button(this);
	    params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (555 * Hratio + decalage);
	    params.topMargin = (int) (520 * Hratio);
	    boutonQuitter.setLayoutParams(params);
	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_313);
	    boutonQuitter.setText(R.string.games_exit);
	    boutonQuitter.setTypeface(tf);
	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonQuitter.setOnTouchListener(menuButtonClick);
	    boutonQuitter.setId(2); //exit button ID
	    popup.addView(boutonQuitter);
	    
	    
	    // Attached last, after the sound chain has already started.
	    rl.addView(popup);
    }
 
    
	/**
     * Popup appearing when the game is finished and a star could be gained but there is no connexion
     */
    void winPopupEtoileNoConnexion() {
    	// Shown when a star could be earned but there is no network; try again (id 7) sends the
    	// star request again if a network is back.
    	hidePopup();
    	popup = new Popup(this, 2);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
        // Son bravo
        if (mp != null) { // un son était en train d'etre joué on kill tout
        	mp.release();
        }
		String bravoSound = "bravo_"+lang;
		int resID   = getResources().getIdentifier(bravoSound, "raw", getPackageName());
        mp = MediaPlayer.create(this, resID);	                    
        mp.setOnCompletionListener(new OnCompletionListener() {
        	// etoile gagnée
        	public void onCompletion(MediaPlayer theMediaPlayer) {
        		mp.release();
                mp = MediaPlayer.create(Game.this, R.raw.gain_etoile_sound);	                    
                mp.start();
                mp.setOnCompletionListener(new OnCompletionListener() {
        			//gainEtoile
        			public void onCompletion(MediaPlayer theMediaPlayer) {
                        mp.release();

                        String bravoEtoileSound = "gain_etoile_"+lang;
                		int resIDEtoile   = getResources().getIdentifier(bravoEtoileSound, "raw", getPackageName());
                        
                        mp = MediaPlayer.create(Game.this, resIDEtoile);	                    
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
    	        			// finSons
    	        			public void onCompletion(MediaPlayer theMediaPlayer) {
    	                        mp.release();
    	                        mp = null;
    	        			}
    	        		});
        			}
        		});
        		
        	}
        });
        mp.start();
	      
	    // TEXTE Bravoooo
    	TextView titreLabel = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 195*Hratio);
    	params.topMargin = (int) (115 * Hratio);
    	titreLabel.setText(R.string.games_bravo);
    	titreLabel.setTypeface(tf);
    	titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * Hratio);
    	titreLabel.setGravity(Gravity.CENTER);
    	titreLabel.setLayoutParams(params);
    	popup.addView(titreLabel);
    		
    			    
	    // Texte gagné une étoile
	   	TextView sousTitreLabel = new TextView(this);
	   	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
	   	params.leftMargin = (int) (decalage + 195*Hratio);
	   	params.topMargin = (int) (164.5 * Hratio);
	   	sousTitreLabel.setText(R.string.games_gainetoile);
	   	sousTitreLabel.setTypeface(tf);
	   	sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * Hratio);
	   	sousTitreLabel.setGravity(Gravity.CENTER);
	   	sousTitreLabel.setLayoutParams(params);
	   	popup.addView(sousTitreLabel);    
			    
	    // LOGO
	    ImageView logoEtoile = new ImageView(this);
	    params = new RelativeLayout.LayoutParams((int) (63*Hratio), (int) (62*Hratio));
	    params.leftMargin = (int) (489 * Hratio + decalage);
	    params.topMargin = (int) (240 * Hratio);
	    logoEtoile.setLayoutParams(params);
	    logoEtoile.setImageResource(R.drawable.popup_picto_etoile);
	    popup.addView(logoEtoile);
	    
	    // Texte pas de reseau
    	TextView txtLabel = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int) (808.5 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 119.5 * Hratio);
    	params.topMargin = (int) (300 * Hratio);
    	txtLabel.setText(R.string.games_gainetoile_nonetwork);
    	txtLabel.setTypeface(tf);
    	txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    	txtLabel.setGravity(Gravity.CENTER);
    	txtLabel.setLayoutParams(params);
    	popup.addView(txtLabel);
    	
	    // Bouton try again
	    Button boutonTryAgain = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 397 * Hratio);
	    params.topMargin = (int) (425 * Hratio);
	    boutonTryAgain.setLayoutParams(params);
	    boutonTryAgain.setBackgroundResource(R.drawable.popup_button_241);
	    boutonTryAgain.setText(R.string.tryagain);
	    boutonTryAgain.setTypeface(tf);
	    boutonTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonTryAgain.setOnTouchListener(menuButtonClick);
	    // Id 7 leads to addStar after a connectivity check, which on success replaces this popup
	    // with the star-won popup.
	    boutonTryAgain.setId(7);
	    popup.addView(boutonTryAgain);	    
	    
	    // Boutons
	    Button boutonReplay = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 265.5 * Hratio);
	    params.topMargin = (int) (520 * Hratio);
	    boutonReplay.setLayoutParams(params);
	    boutonReplay.setBackgroundResource(R.drawable.popup_button_241);
	    boutonReplay.setText(R.string.games_replay);
	    boutonReplay.setTypeface(tf);
	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonReplay.setOnTouchListener(menuButtonClick);
	    boutonReplay.setId(3); //replay button ID
	    popup.addView(boutonReplay);
	    
	    Button boutonQuitter = new Button(this);
	    params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 530.5 * Hratio);
	    params.topMargin = (int) (520 * Hratio);
	    boutonQuitter.setLayoutParams(params);
	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
	    boutonQuitter.setText(R.string.games_exit);
	    boutonQuitter.setTypeface(tf);
	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonQuitter.setOnTouchListener(menuButtonClick);
	    // Despite its exit label, this button uses id 1, so it opens the menu popup instead of
	    // finishing the activity.
	    boutonQuitter.setId(1); //menu popup button ID
	    popup.addView(boutonQuitter);
	    
	    
	    // Same layering as the other popups: the new popup is added above everything in rl.
	    rl.addView(popup);
    }
    
    
	/**
	 * Menu popup
	 */
    void cancelPopup() {
    	// Menu popup opened by the back key and by id 1; it offers replay and exit plus a close
    	// cross.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();

        ImageButton popupClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (42*Hratio), (int) (42*Hratio));
	    params.leftMargin = (int) (decalage + 768.5*Hratio);
	    params.topMargin = (int) (166.5 * Hratio);
	    popupClose.setLayoutParams(params);
	    popupClose.setBackgroundResource(R.drawable.popup_croix);
	    popupClose.setOnTouchListener(menuButtonClick);
	    // Id 501 is the only action that removes a popup without opening another.
	    popupClose.setId(501);
	    popup.addView(popupClose);				
		
		// Bouton rejouer
	    Button boutonReplay = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 397.75 * Hratio);
	    params.topMargin = (int) (247 * Hratio);
	    boutonReplay.setLayoutParams(params);
	    boutonReplay.setBackgroundResource(R.drawable.popup_button_241);
	    boutonReplay.setText(R.string.games_replay);
	    boutonReplay.setTypeface(tf);
	    boutonReplay.setSingleLine(true);
	    boutonReplay.setPadding(0, 0, 0, 0);
	    // The replay label is single line without padding, and its size comes from
	    // determineMaxTextSize, which returns a canvas size that is scaled by Hratio again here
	    // before use.
	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, determineMaxTextSize(getString(R.string.games_replay), 241*Hratio, 32) * Hratio);
	    boutonReplay.setOnTouchListener(menuButtonClick);
	    boutonReplay.setId(3); //replay button ID
	    popup.addView(boutonReplay);
	    
	    // Bouton quitter
	    Button boutonQuitter = new Button(this);
	    params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + 397.75 * Hratio);
	    params.topMargin = (int) (407 * Hratio);
	    boutonQuitter.setLayoutParams(params);
	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
	    boutonQuitter.setText(R.string.games_exit);
	    boutonQuitter.setTypeface(tf);
	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonQuitter.setOnTouchListener(menuButtonClick);
	    boutonQuitter.setId(2); //exit button ID
	    popup.addView(boutonQuitter);
	    
	    // Replay sits at 247 and exit at 407, both 241 wide from x 397.75, stacked in one column.
	    rl.addView(popup);	
    }  
    

	/**
	 * Hide the popup
	 */
    void hidePopup() {    	   
    	// Removes the popup view but keeps the field, so the input lookups in the account methods
    	// still see the last popup built.
    	if (popup != null) {    		
	        // Each popup method calls this first, so a new popup replaces the old one rather than
	        // stacking over it.
	        rl.removeView(popup);
    	}
	    
    }
    
	    
	/**
	 * Inscription popup
	 */
    void popupInscription() {
    	// Account creation form. Email and password fields get ids 101 and 102, which
    	// createAccount reads from the popup field when the validate button (id 9) is released.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
		
        // Bouton close
        ImageButton popupClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (42*Hratio), (int) (42*Hratio));
	    params.leftMargin = (int) (decalage + 768.5*Hratio);
	    params.topMargin = (int) (166.5 * Hratio);
	    popupClose.setLayoutParams(params);
	    popupClose.setBackgroundResource(R.drawable.popup_croix);
	    popupClose.setOnTouchListener(menuButtonClick);
	    // Close and back both carry id 8, so they return to the star-won popup rather than closing
	    // all popups.
	    popupClose.setId(8); //Later - ID
	    popup.addView(popupClose);
        
        // Bouton back
        ImageButton popupBack = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (55*Hratio), (int) (54*Hratio));
	    params.leftMargin = (int) (decalage + 226.5*Hratio);
	    params.topMargin = (int) (165 * Hratio);
	    popupBack.setLayoutParams(params);
	    popupBack.setBackgroundResource(R.drawable.popup_back);
	    popupBack.setOnTouchListener(menuButtonClick);
	    popupBack.setId(8); //Later - ID
	    popup.addView(popupBack);
		
		// =======================
		
		// TITRE
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (decalage + 195*Hratio);
		params.topMargin = (int) (160 * Hratio);
		titreLabel.setText(R.string.inscription);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		
		// Champ email (fake)
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		// Each input sits in a 506 by 65 box with a 500 by 59 view inside, placed 3 units in,
		// which leaves a 3-unit frame on every side.
		params = new RelativeLayout.LayoutParams((int) (506 * Hratio), (int) (65 * Hratio));
	    params.leftMargin = (int) (decalage + (265.5 * Hratio));
	    params.topMargin = (int) (238 * Hratio);
	    blackCadre1.setLayoutParams(params);
	    blackCadre1.setBackgroundColor(Color.BLACK);
	    popup.addView(blackCadre1);
		
		// Filled view inside the frame; the edit text is drawn on top of it.
		View yellowCadre1 = new View(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (59 * Hratio));
	    params.leftMargin = (int) (3 * Hratio);
	    params.topMargin = (int) (3 * Hratio);
	    yellowCadre1.setLayoutParams(params);
	    yellowCadre1.setBackgroundColor(0xfff0d311);
	    blackCadre1.addView(yellowCadre1);
	    
	    // The edit text is 500 by 50 and placed 12 units down inside the 65-unit box, so its text
	    // sits lower than the filled view's top edge.
	    EditText emailInput = new EditText(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (50 * Hratio));
		params.leftMargin = (int) (3 * Hratio);
		params.topMargin = (int) (12 * Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Id 101 is the key createAccount and loginAccount use to find the email field.
		emailInput.setId(101);
	    blackCadre1.addView(emailInput);
	    
	    // Champ password (fake)
		RelativeLayout blackCadre2 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506 * Hratio), (int) (65 * Hratio));
	    params.leftMargin = (int) (decalage + (265.5 * Hratio));
	    params.topMargin = (int) (310 * Hratio);
	    blackCadre2.setLayoutParams(params);
	    blackCadre2.setBackgroundColor(Color.BLACK);
	    popup.addView(blackCadre2);
		
		View yellowCadre2 = new View(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (59 * Hratio));
	    params.leftMargin = (int) (3 * Hratio);
	    params.topMargin = (int) (3 * Hratio);
	    yellowCadre2.setLayoutParams(params);
	    yellowCadre2.setBackgroundColor(0xfff0d311);
	    blackCadre2.addView(yellowCadre2);
	    
	    EditText passInput = new EditText(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (50 * Hratio));
		params.leftMargin = (int) (3 * Hratio);
		params.topMargin = (int) (12 * Hratio);
		passInput.setHint(R.string.inscription_password);
		passInput.setTypeface(tf);
		passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		passInput.setGravity(Gravity.CENTER);
		passInput.setLayoutParams(params);
		passInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passInput.setPadding(0, 0, 0, 0);
		// Id 102 is the password field read by createAccount and loginAccount.
		passInput.setId(102);
	    blackCadre2.addView(passInput);
        
        // Boutons
        
	    // Bouton valider
        Button boutonValider = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (265.5) * Hratio);
	    params.topMargin = (int) (394 * Hratio);
	    boutonValider.setLayoutParams(params);
	    boutonValider.setBackgroundResource(R.drawable.popup_button_241);
	    boutonValider.setText(R.string.valider);
	    boutonValider.setTypeface(tf);
	    boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonValider.setOnTouchListener(menuButtonClick);
	    // Validate and later share a row at x 265.5 and 530.5; the login shortcut gets its own
	    // wider row below.
	    boutonValider.setId(9); //send inscription - ID
	    popup.addView(boutonValider);
		
		// Bouton plus tard
	    Button boutonAnnuler = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (530.5) * Hratio);
	    params.topMargin = (int) (394 * Hratio);
	    boutonAnnuler.setLayoutParams(params);
	    boutonAnnuler.setBackgroundResource(R.drawable.popup_button_241);
	    boutonAnnuler.setText(R.string.later);
	    boutonAnnuler.setTypeface(tf);
	    boutonAnnuler.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonAnnuler.setOnTouchListener(menuButtonClick);
	    // Later uses id 8 like the close and back buttons and returns to the star-won popup.
	    boutonAnnuler.setId(8); //Later - ID
	    popup.addView(boutonAnnuler);
	    
		// Bouton - i have an account
	    Button boutonLogin = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (320.5) * Hratio);
	    params.topMargin = (int) (488 * Hratio);
	    boutonLogin.setLayoutParams(params);
	    boutonLogin.setBackgroundResource(R.drawable.popup_button_390);
	    boutonLogin.setText(R.string.inscription_alreadyaccount);
	    boutonLogin.setTypeface(tf);
	    boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
	    boutonLogin.setOnTouchListener(menuButtonClick);
	    // Id 6 swaps this form for the login form; what has been typed here is not copied across.
	    boutonLogin.setId(6); //connexion - button ID
	    popup.addView(boutonLogin);
	    
	    
		// Added after all children are built, so the form appears complete in one step.
		rl.addView(popup);
    }  
    
	/**
	 * Inscription popup - 1 = ok, 2= email incorrect, 3= deja un compte avec cet email, 4=erreur
	 */    
    private void popupInscriptionResultWithCode(int code) {
    	// Result of account creation. Code 1 shows thanks with an OK button; 2, 3 and 4 select an
    	// error title and offer retry or login.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
		// Si ok
        if (code == 1) {
    		
    		// TITRE
    		TextView titreLabel = new TextView(this);
    		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    		params.leftMargin = (int) (decalage + 195*Hratio);
    		params.topMargin = (int) (230 * Hratio);
    		titreLabel.setText(R.string.inscription_merci);
    		titreLabel.setTypeface(tf);
    		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * Hratio);
    		titreLabel.setGravity(Gravity.CENTER);
    		titreLabel.setLayoutParams(params);
    		popup.addView(titreLabel);
    			    
    	    // TEXTE
    	   	TextView txtLabel = new TextView(this);
    	   	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	   	params.leftMargin = (int) (decalage + 195*Hratio);
    	   	params.topMargin = (int) (320 * Hratio);
    	   	txtLabel.setText(R.string.inscription_inscriptionok);
    	   	txtLabel.setTypeface(tf);
    	   	txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    	   	txtLabel.setGravity(Gravity.CENTER);
    	   	txtLabel.setLayoutParams(params);
    	   	popup.addView(txtLabel);
        	    			    
    		// Bouton ok
    		Button boutonRetry = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
    		params.leftMargin = (int) (decalage + (398) * Hratio);
    		params.topMargin = (int) (420 * Hratio);
    		boutonRetry.setLayoutParams(params);
    		boutonRetry.setBackgroundResource(R.drawable.popup_button_241);
    		boutonRetry.setText(R.string.valider);
    		boutonRetry.setTypeface(tf);
    		boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    		boutonRetry.setOnTouchListener(menuButtonClick);
    		// OK uses id 7, so after the account is created and its token stored, the star for
    		// this episode is sent to the server.
    		boutonRetry.setId(7); // inscription - ok - ID
    		popup.addView(boutonRetry);
    			    			
        	// Sinon erreur
        } else {
        	// Titre
        	String texteInscription = "";
        	// The codes map to error strings in order: 2 for email error, 3 for email already
        	// used, 4 for inscription error.
        	if (code == 2) {
        		texteInscription = getString(R.string.inscription_erreuremail);        		
        	} else if (code == 3) {
        		texteInscription = getString(R.string.inscription_erreuremailalready);
        	} else if (code == 4) {
        		texteInscription = getString(R.string.inscription_erreurinscription);
        	}
        	
    		// TITRE
    		TextView titreLabel = new TextView(this);
    		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    		params.leftMargin = (int) (decalage + 195*Hratio);
    		params.topMargin = (int) (210 * Hratio);
    		titreLabel.setText(texteInscription);
    		titreLabel.setTypeface(tf);
    		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    		titreLabel.setGravity(Gravity.CENTER);
    		titreLabel.setLayoutParams(params);
    		popup.addView(titreLabel);  	              	
        	
        	// Plusieurs boutons
    		// Bouton Retry
    		Button boutonInscription = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
    		params.leftMargin = (int) (decalage + (362) * Hratio);
    		params.topMargin = (int) (310 * Hratio);
    		boutonInscription.setLayoutParams(params);
    		boutonInscription.setBackgroundResource(R.drawable.popup_button_313);
    		boutonInscription.setText(R.string.retry);
    		boutonInscription.setTypeface(tf);
    		boutonInscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    		boutonInscription.setOnTouchListener(menuButtonClick);
    		// Retry uses id 5 and rebuilds an empty inscription form.
    		boutonInscription.setId(5); // inscription - button ID
    		popup.addView(boutonInscription);
    		
    		// Bouton - i have an account
    	    Button boutonLogin = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
    	    params.leftMargin = (int) (decalage + (362) * Hratio);
    	    params.topMargin = (int) (420 * Hratio);
    	    boutonLogin.setLayoutParams(params);
    	    boutonLogin.setBackgroundResource(R.drawable.popup_button_313);
    	    boutonLogin.setText(R.string.connexion);
    	    boutonLogin.setTypeface(tf);
    	    boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    	    boutonLogin.setOnTouchListener(menuButtonClick);
    	    boutonLogin.setId(6); //connexion - button ID
    	    popup.addView(boutonLogin);
    	    
        }
        
        
		// Affichage popup
		rl.addView(popup);			    
    }    


	/**
	 * Connexion popup
	 */    
    void popupLogin() {
    	// Login form. It reuses ids 101 and 102 for email and password, so loginAccount reads them
    	// the same way createAccount does.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
		
        // Bouton close
        ImageButton popupClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (42*Hratio), (int) (42*Hratio));
	    params.leftMargin = (int) (decalage + 768.5*Hratio);
	    params.topMargin = (int) (166.5 * Hratio);
	    popupClose.setLayoutParams(params);
	    popupClose.setBackgroundResource(R.drawable.popup_croix);
	    popupClose.setOnTouchListener(menuButtonClick);
	    // Close and back again use id 8 and fall back to the star-won popup.
	    popupClose.setId(8); //Later - ID
	    popup.addView(popupClose);
        
        // Bouton back
        ImageButton popupBack = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (55*Hratio), (int) (54*Hratio));
	    params.leftMargin = (int) (decalage + 226.5*Hratio);
	    params.topMargin = (int) (165 * Hratio);
	    popupBack.setLayoutParams(params);
	    popupBack.setBackgroundResource(R.drawable.popup_back);
	    popupBack.setOnTouchListener(menuButtonClick);
	    popupBack.setId(8); //Later - ID
	    popup.addView(popupBack);
		
		// =======================
		
		// TITRE
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (decalage + 195*Hratio);
		params.topMargin = (int) (160 * Hratio);
		titreLabel.setText(R.string.inscription_connexion);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		
		// Champ email (fake)
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506 * Hratio), (int) (65 * Hratio));
	    params.leftMargin = (int) (decalage + (265.5 * Hratio));
	    params.topMargin = (int) (238 * Hratio);
	    blackCadre1.setLayoutParams(params);
	    blackCadre1.setBackgroundColor(Color.BLACK);
	    popup.addView(blackCadre1);
		
		View yellowCadre1 = new View(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (59 * Hratio));
	    params.leftMargin = (int) (3 * Hratio);
	    params.topMargin = (int) (3 * Hratio);
	    yellowCadre1.setLayoutParams(params);
	    yellowCadre1.setBackgroundColor(0xfff0d311);
	    blackCadre1.addView(yellowCadre1);
	    
	    EditText emailInput = new EditText(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (50 * Hratio));
		params.leftMargin = (int) (3 * Hratio);
		params.topMargin = (int) (12 * Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Same id as in the inscription form; only one of these forms is attached at a time, so
		// the lookup in popup stays unambiguous.
		emailInput.setId(101);
	    blackCadre1.addView(emailInput);
	    
	    // Champ password (fake)
		RelativeLayout blackCadre2 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506 * Hratio), (int) (65 * Hratio));
	    params.leftMargin = (int) (decalage + (265.5 * Hratio));
	    params.topMargin = (int) (310 * Hratio);
	    blackCadre2.setLayoutParams(params);
	    blackCadre2.setBackgroundColor(Color.BLACK);
	    popup.addView(blackCadre2);
		
		View yellowCadre2 = new View(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (59 * Hratio));
	    params.leftMargin = (int) (3 * Hratio);
	    params.topMargin = (int) (3 * Hratio);
	    yellowCadre2.setLayoutParams(params);
	    yellowCadre2.setBackgroundColor(0xfff0d311);
	    blackCadre2.addView(yellowCadre2);
	    
	    EditText passInput = new EditText(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (50 * Hratio));
		params.leftMargin = (int) (3 * Hratio);
		params.topMargin = (int) (12 * Hratio);
		passInput.setHint(R.string.inscription_password);
		passInput.setTypeface(tf);
		passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		passInput.setGravity(Gravity.CENTER);
		passInput.setLayoutParams(params);
		passInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passInput.setPadding(0, 0, 0, 0);
		passInput.setId(102);
	    blackCadre2.addView(passInput);
        
        // Boutons
        
	    // Bouton mot de passe oublie ?
        Button boutonLost = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (230) * Hratio);
	    params.topMargin = (int) (394 * Hratio);
	    boutonLost.setLayoutParams(params);
	    boutonLost.setBackgroundResource(R.drawable.popup_button_313);
	    boutonLost.setText(R.string.coindesparents_moncompte_lost);
	    boutonLost.setSingleLine(true);
	    boutonLost.setPadding(0, 0, 0, 0);
	    boutonLost.setTypeface(tf);
	    boutonLost.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * Hratio);
	    boutonLost.setOnTouchListener(menuButtonClick);
	    // Id 10 opens the forgotten-password form.
	    boutonLost.setId(10); //login - retrieve pass - ID
	    popup.addView(boutonLost);
	    
	    // Bouton Valider
	    Button boutonValider = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (565) * Hratio);
	    params.topMargin = (int) (394 * Hratio);
	    boutonValider.setLayoutParams(params);
	    boutonValider.setBackgroundResource(R.drawable.popup_button_241);
	    boutonValider.setText(R.string.valider);
	    boutonValider.setTypeface(tf);
	    boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * Hratio);
	    boutonValider.setOnTouchListener(menuButtonClick);
	    // Id 11 sends the login request and shows the loading dialog.
	    boutonValider.setId(11); //login - ID
	    popup.addView(boutonValider);
	    
	    // Bouton - i dont have an account
	    Button boutonCreation = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (320.5) * Hratio);
	    params.topMargin = (int) (488 * Hratio);
	    boutonCreation.setLayoutParams(params);
	    boutonCreation.setBackgroundResource(R.drawable.popup_button_390);
	    boutonCreation.setText(R.string.creation_compte);
	    boutonCreation.setTypeface(tf);
	    boutonCreation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * Hratio);
	    boutonCreation.setOnTouchListener(menuButtonClick);
	    // Id 5 switches to account creation.
	    boutonCreation.setId(5); //inscription - button ID
	    popup.addView(boutonCreation);
	    
	    
		// Affichage popup
		rl.addView(popup);			    
    }
    
	/**
	 * Connexion result popup - 1 = ok, 2 et 3 = erreur
	 */    
    private void popupLoginResultWithCode(int code) {
    	// Login result. Code 1 shows thanks and an OK button; codes 2 and 3 select one of two
    	// error texts and offer retry or create account.
    	hidePopup();
    	popup = new Popup(this, 1);
        
        // Le decalage 
        float decalage = ((Popup) popup).getDecalage();
        
		// Si ok
        if (code == 1) {
    		
    		// TITRE
    		TextView titreLabel = new TextView(this);
    		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    		params.leftMargin = (int) (decalage + 195*Hratio);
    		params.topMargin = (int) (230 * Hratio);
    		titreLabel.setText(R.string.inscription_merci);
    		titreLabel.setTypeface(tf);
    		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * Hratio);
    		titreLabel.setGravity(Gravity.CENTER);
    		titreLabel.setLayoutParams(params);
    		popup.addView(titreLabel);
    			    
    	    // TEXTE
    	   	TextView txtLabel = new TextView(this);
    	   	params = new RelativeLayout.LayoutParams((int) (647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	   	params.leftMargin = (int) (decalage + 195*Hratio);
    	   	params.topMargin = (int) (320 * Hratio);
    	   	txtLabel.setText(R.string.inscription_connectionok);
    	   	txtLabel.setTypeface(tf);
    	   	txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    	   	txtLabel.setGravity(Gravity.CENTER);
    	   	txtLabel.setLayoutParams(params);
    	   	popup.addView(txtLabel);
        	    			    
    		// Bouton ok
    		Button boutonRetry = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
    		params.leftMargin = (int) (decalage + (398) * Hratio);
    		params.topMargin = (int) (420 * Hratio);
    		boutonRetry.setLayoutParams(params);
    		boutonRetry.setBackgroundResource(R.drawable.popup_button_241);
    		boutonRetry.setText(R.string.valider);
    		boutonRetry.setTypeface(tf);
    		boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    		boutonRetry.setOnTouchListener(menuButtonClick);
    		// OK with id 7 sends the star for this episode now that a token is stored.
    		boutonRetry.setId(7); // inscription - ok - ID
    		popup.addView(boutonRetry);
    			    			
        	// Si erreur
        } else {
        	// Titre
        	String texteInscription = "";
        	// Code 2 selects the failed-identification text and code 3 the identification-error
        	// text.
        	if (code == 2) {
        		texteInscription = getString(R.string.inscription_echecident);        		
        	} else if (code == 3) {
        		texteInscription = getString(R.string.inscription_erreurident);
        	}
        	
    		// TITRE
    		TextView titreLabel = new TextView(this);
    		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    		params.leftMargin = (int) (decalage + 195*Hratio);
    		params.topMargin = (int) (210 * Hratio);
    		titreLabel.setText(texteInscription);
    		titreLabel.setTypeface(tf);
    		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    		titreLabel.setGravity(Gravity.CENTER);
    		titreLabel.setLayoutParams(params);
    		popup.addView(titreLabel);  	              	
        	
        	// Plusieurs boutons
    		// Bouton Retry
    		Button boutonLogin = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
    		params.leftMargin = (int) (decalage + (362) * Hratio);
    		params.topMargin = (int) (310 * Hratio);
    		boutonLogin.setLayoutParams(params);
    		boutonLogin.setBackgroundResource(R.drawable.popup_button_313);
    		boutonLogin.setText(R.string.retry);
    		boutonLogin.setTypeface(tf);
    		boutonLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    		boutonLogin.setOnTouchListener(menuButtonClick);
    		// Retry reopens the login form with id 6.
    		boutonLogin.setId(6); // login - button ID
    		popup.addView(boutonLogin);
    		
    		// Bouton - i dont have an account
    	    Button boutonInscription = new Button(this);
    		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
    	    params.leftMargin = (int) (decalage + (362) * Hratio);
    	    params.topMargin = (int) (420 * Hratio);
    	    boutonInscription.setLayoutParams(params);
    	    boutonInscription.setBackgroundResource(R.drawable.popup_button_313);
    	    boutonInscription.setText(R.string.creation_compte);
    	    boutonInscription.setTypeface(tf);
    	    boutonInscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
    	    boutonInscription.setOnTouchListener(menuButtonClick);
    	    boutonInscription.setId(5); //inscription - button ID
    	    popup.addView(boutonInscription);
    	    
        }
        
        
		// Affichage popup
		rl.addView(popup);			    
    }

    
	/**
	 * Retrieve password popup
	 */    
  private void popupRetrievePassword() {
  	// Forgotten-password form. Its email field uses id 103 so retrievePassword reads the right
  	// view; the validate button carries id 12.
  	hidePopup();
  	popup = new Popup(this, 1);
      
      // Le decalage 
      float decalage = ((Popup) popup).getDecalage();
		
      // Bouton close
      ImageButton buttonClose = new ImageButton(this);
  		params = new RelativeLayout.LayoutParams((int) (42*Hratio), (int) (42*Hratio));
      params.leftMargin = (int) (decalage + 768.5*Hratio);
      params.topMargin = (int) (166.5 * Hratio);
      buttonClose.setLayoutParams(params);
      buttonClose.setBackgroundResource(R.drawable.popup_croix);
      buttonClose.setOnTouchListener(menuButtonClick);
      // Close here uses id 6 and goes back to the login form rather than leaving the account flow.
      buttonClose.setId(6); //connexion - ID
      popup.addView(buttonClose);
	    
      
		
		// =======================
		
		// TITRE
    	TextView titreLabel = new TextView(this);
    	params = new RelativeLayout.LayoutParams((int)(647 * Hratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int) (decalage + 195*Hratio);
    	params.topMargin = (int) (230 * Hratio);
    	titreLabel.setText(R.string.coindesparents_moncompte_lost);
    	titreLabel.setTypeface(tf);
    	titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
    	titreLabel.setGravity(Gravity.CENTER);
    	titreLabel.setLayoutParams(params);
    	popup.addView(titreLabel);
    	
    	// Champ email (fake)
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506 * Hratio), (int) (65 * Hratio));
	    params.leftMargin = (int) (decalage + (265.5 * Hratio));
	    params.topMargin = (int) (310 * Hratio);
	    blackCadre1.setLayoutParams(params);
	    blackCadre1.setBackgroundColor(Color.BLACK);
	    popup.addView(blackCadre1);
		
		View yellowCadre1 = new View(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (59 * Hratio));
	    params.leftMargin = (int) (3 * Hratio);
	    params.topMargin = (int) (3 * Hratio);
	    yellowCadre1.setLayoutParams(params);
	    yellowCadre1.setBackgroundColor(0xfff0d311);
	    blackCadre1.addView(yellowCadre1);
	    
	    EditText emailInput = new EditText(this);
	    params = new RelativeLayout.LayoutParams((int) (500 * Hratio), (int) (50 * Hratio));
		params.leftMargin = (int) (3 * Hratio);
		params.topMargin = (int) (12 * Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Distinct id 103, so retrievePassword cannot pick up an email field from the login or
		// inscription forms.
		emailInput.setId(103);
	    blackCadre1.addView(emailInput);
        
      // Boutons
      // Bouton Valider
	    Button boutonValider = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (80*Hratio));
	    params.leftMargin = (int) (decalage + (263) * Hratio);
	    params.topMargin = (int) (430 * Hratio);
	    boutonValider.setLayoutParams(params);
	    boutonValider.setBackgroundResource(R.drawable.popup_button_500);
	    boutonValider.setText(R.string.coindesparents_moncompte_sendpass);
	    boutonValider.setTypeface(tf);
	    boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
	    boutonValider.setOnTouchListener(menuButtonClick);
	    // Id 12 sends the password reset request.
	    boutonValider.setId(12); //send password - ID
	    popup.addView(boutonValider);
	    
		// Affichage popup
		rl.addView(popup);			    
  }  
  
 /**
  * Popup retrieve password - result with code
  */
 private void popupRetrievePasswordResultWithCode(int code) {
 	// Password reset result. Code 1 shows the sent message and a picture; codes 2 and 3 show one
 	// of two error texts with a retry button.
 	hidePopup();
 	popup = new Popup(this, 1);
     
     // Le decalage 
     float decalage = ((Popup) popup).getDecalage();
    
     // Bouton close
     ImageButton buttonClose = new ImageButton(this);
 		params = new RelativeLayout.LayoutParams((int) (42*Hratio), (int) (42*Hratio));
     params.leftMargin = (int) (decalage + 768.5*Hratio);
     params.topMargin = (int) (166.5 * Hratio);
     buttonClose.setLayoutParams(params);
     buttonClose.setBackgroundResource(R.drawable.popup_croix);
     buttonClose.setOnTouchListener(menuButtonClick);
     // Close goes back to the login form with id 6 for success and error alike.
     buttonClose.setId(6); //connexion - ID
     popup.addView(buttonClose);
	        
     
	 		
	// Si ok
     if (code == 1) {
 		
 		// TITRE
 		TextView titreLabel = new TextView(this);
 		// Fixed-height title here, 150 units, unlike the wrap-content titles elsewhere, so the
 		// picture below keeps its position whatever the text length.
 		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), (int)(150 * Hratio));
 		params.leftMargin = (int) (decalage + 195*Hratio);
 		params.topMargin = (int) (225 * Hratio);
 		titreLabel.setText(R.string.coindesparents_moncompte_passwordsent);
 		titreLabel.setTypeface(tf);
 		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * Hratio);
 		titreLabel.setGravity(Gravity.CENTER);
 		titreLabel.setLayoutParams(params);
 		popup.addView(titreLabel);
     	
     	// Logo yoko ok
	    ImageView yoko = new ImageView(this);
	    params = new RelativeLayout.LayoutParams((int) (242.5*Hratio), (int) (156*Hratio));
	    params.leftMargin = (int) (393 * Hratio + decalage);
	    params.topMargin = (int) (390.5 * Hratio);
	    yoko.setLayoutParams(params);
	    yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokook);
	    popup.addView(yoko);
 		
     		
 	// Erreur
     } else {
     	
     	// Titre
     	String texteRetrievePassword = "";
     	if (code == 2) {
     		texteRetrievePassword = getString(R.string.coindesparents_moncompte_mailerror);        		
     	} else if (code == 3) {
     		texteRetrievePassword = getString(R.string.coindesparents_moncompte_senderror);
     	}
     	
 		// TITRE
 		TextView titreLabel = new TextView(this);
 		params = new RelativeLayout.LayoutParams((int)(647 * Hratio), (int)(105 * Hratio));
 		params.leftMargin = (int) (decalage + 195*Hratio);
 		params.topMargin = (int) (240 * Hratio);
 		titreLabel.setText(texteRetrievePassword);
 		titreLabel.setTypeface(tf);
 		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * Hratio);
 		titreLabel.setGravity(Gravity.CENTER);
 		titreLabel.setLayoutParams(params);
 		popup.addView(titreLabel);  	              	
     	
     	// Plusieurs boutons
 		// Bouton Retry
 		Button boutonRetry = new Button(this);
 		params = new RelativeLayout.LayoutParams((int) (313*Hratio), (int) (80*Hratio));
 		params.leftMargin = (int) (decalage + (356.5) * Hratio);
 		params.topMargin = (int) (350 * Hratio);
 		boutonRetry.setLayoutParams(params);
 		boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
 		boutonRetry.setText(R.string.retry);
 		boutonRetry.setTypeface(tf);
 		boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Hratio);
 		boutonRetry.setOnTouchListener(menuButtonClick);
 		// Retry uses id 10 and opens a fresh forgotten-password form.
 		boutonRetry.setId(10); // retrievePassword - button ID
 		popup.addView(boutonRetry);
 		
       // Logo yoko erreur
	    ImageView yoko = new ImageView(this);
	    params = new RelativeLayout.LayoutParams((int) (203.5*Hratio), (int) (114.5*Hratio));
	    params.leftMargin = (int) (422 * Hratio + decalage);
	    params.topMargin = (int) (439.5 * Hratio);
	    yoko.setLayoutParams(params);
	    yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokoerreur);
	    popup.addView(yoko);
     }
     
     
		// Affichage popup
		rl.addView(popup);			    
 }    

    
	/**
	 * Add a star for the current episode
	 */
	void addStar() {
		
        // On va envoyer l'enregistrement de l'etoile à l'API
        String userToken   = preferences.getString("userToken","");
        
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends the user token from preferences with the episode number. The handler acts on the
        // returned code: 1 means a new star, 3 means the server already counted it. Any other code
        // leaves the current popup on screen.
        client.get("https://api.example/api/api.php?act=addStarForGame&app=didou&userToken="+userToken+"&episodeNumber="+episode.episodeNumber, new JsonHttpResponseHandler() {
        	@Override
        	public void onSuccess(JSONObject response) {
    			try {
    				
    				// A response without an integer code throws JSONException, which is only
    				// printed, so the current popup stays.
    				int code = response.getInt("code");
    				// Tout est ok on ajoute une etoile en prefs
    				if (code == 1) {
    					// on update les prefs avec le total d'etoiles
    					preferences.edit().putInt("stars", response.getInt("stars")).commit();
    					
    					// mission : on passe le flag mission a true
    					if(response.getInt("mission") == 1){ 

    						// Mission flag set only when the server returns mission equal to 1; it
    						// is never cleared here.
    						preferences.edit().putBoolean("missionJeux", true).commit();
    						
    					}
    					
    			    	// Update du status de l'episode et dans la base de données
    					DataBaseHelper myDbHelper = DataBaseHelper.getInstance(Game.this);
    					// Marks the episode as starred in the local database before the popup
    					// opens, so screens read afterwards already see the star.
    					myDbHelper.addStarForEpisode(episode);
    					myDbHelper.close();
    					
    					// On passe a la popup d'etoile gagnée 
    					winPopupEtoile();
    					
    				// les etoiles etaient inconsistantes entre l'appli et le serveur
    				} else if (code == 3) {
    					// on update les prefs avec le total d'etoiles
    					preferences.edit().putInt("stars", response.getInt("stars")).commit();
    					
    					// Code 3 syncs the star count and marks the episode locally only if it is
    					// not marked yet, then shows the plain bravo popup without a new star.
    					if(!episode.star){ // on update l'episode si besoin
    			    		// Update du status de l'episode et dans la base de données
    						DataBaseHelper myDbHelper = DataBaseHelper.getInstance(Game.this);
    						myDbHelper.addStarForEpisode(episode);
    						myDbHelper.close();
    					}
    					
    					// On passe a la popup de bravo, mais pas d'etoile 
    					winPopup();
    				}
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
			}
		});    
		
	}
    
	
	// ================== ACCOUNT METHODS ================ //
    
    /**
     * Create a new account
     */
	private void createAccount() {
    	
		// Recup email / password
		EditText email = (EditText) popup.findViewById(101); 
        // Input lookups by id in the current popup: this method must run while the inscription
        // form built by popupInscription is attached.
        EditText pass = (EditText) popup.findViewById(102); 
        
        // Device identifier and model go with the request, and the model is URL-encoded because it
        // can contain spaces.
        String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;        
        
        AsyncHttpClient client = new AsyncHttpClient();
		try {
			// Email and password are URL-encoded as UTF-8; the encoding exception is declared by
			// URLEncoder but UTF-8 is always supported on the platform.
			client.get("https://api.example/api/api.php?act=createAccount&app=didou&email="+URLEncoder.encode(email.getText().toString(), "UTF-8")+"&motdepasse="+URLEncoder.encode(pass.getText().toString(), "UTF-8")+"&lang="+lang+"&uid="+deviceUuid+"&device="+URLEncoder.encode(deviceModel, "UTF-8"), new JsonHttpResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject response) {
		    		try {
		    			
		    				// Get code 
		    				int code = response.getInt("code");

		    				// Si inscription ok
		    				if (code == 1) {
		    					// On rentre le token et l'adresse email dans shared prefs	
		    					preferences.edit().putString("userToken", response.getString("token")).commit();
		    	            	// Token and email come from the response, not from the typed
		    	            	// values, so they are stored as the server returns them.
		    	            	preferences.edit().putString("email", response.getString("email")).commit();
		    	            	// L'utilisateur commence avec une étoile
		    					preferences.edit().putInt("stars", 1).commit();
		    					
		    					// On reset les parametres des episodes
		    					DataBaseHelper myDbHelper = DataBaseHelper.getInstance(Game.this);
		    					// A new account starts from reset episode data and one star, so
		    					// local episode state from before the account no longer applies.
		    					myDbHelper.resetEpisodesParams();
		    					myDbHelper.close();
		    					
		    				} 
		    				
		    				// On affiche le resultat
		    				popupInscriptionResultWithCode(code);
		    				
		    		} catch (JSONException e) {
		    			// A parsing error here skips the result popup, leaving the inscription
		    			// form on screen.
		    			e.printStackTrace();
		    		}
		    	}
		    });
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}       		
    }

	/**
	 * Login to an account
	 */
	private void loginAccount() {

		// Recup email / password
		EditText email = (EditText) popup.findViewById(101); 
        // Same lookups as createAccount; they find the fields of the login form when it is the
        // attached popup.
        EditText pass = (EditText) popup.findViewById(102); 
        
        String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;        
        
        AsyncHttpClient client = new AsyncHttpClient();
		try {
			// Unlike account creation, the login request does not send the language.
			client.get("https://api.example/api/api.php?act=loginAccount&app=didou&email="+URLEncoder.encode(email.getText().toString(), "UTF-8")+"&motdepasse="+URLEncoder.encode(pass.getText().toString(), "UTF-8")+"&uid="+deviceUuid+"&device="+URLEncoder.encode(deviceModel, "UTF-8"), new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						
				    		// On any code the result popup is shown afterwards; only code 1
				    		// updates preferences and the database.
				    		int code = response.getInt("code");
	
				    		// Si connexion ok
				    		if (code == 1) {

				        		// On rentre le token, l'adresse email et les étoiles dans shared prefs	
				        		preferences.edit().putString("userToken", response.getString("token")).commit();
				        		preferences.edit().putString("email", response.getString("email")).commit();
				        		preferences.edit().putInt("stars", response.getInt("stars")).commit();
				        		
				        		// Each optional profile field is written when present and removed
				        		// when null, so values from a previous account on this device do
				        		// not remain.
				        		if (!response.isNull("prenom")) preferences.edit().putString("prenom", response.getString("prenom")).commit();
				        		else preferences.edit().remove("prenom").commit();
				        		
				        		if (!response.isNull("nom")) preferences.edit().putString("nom", response.getString("nom")).commit();
				        		else preferences.edit().remove("nom").commit();
				        		
				        		if (!response.isNull("parrain")) preferences.edit().putString("parrain", response.getString("parrain")).commit();
				        		else preferences.edit().remove("parrain").commit();
				        		
				        		// contact and partner arrive as integers; any value above 0 is
				        		// stored as true. A contact of 2 gives true, a contact of 0 gives
				        		// false.
				        		if (!response.isNull("contact")) preferences.edit().putBoolean("contact", response.getInt("contact") > 0).commit();
				        		else preferences.edit().remove("contact").commit();
				        		
				        		if (!response.isNull("partner")) preferences.edit().putBoolean("partner", response.getInt("partner") > 0).commit();
				        		else preferences.edit().remove("partner").commit();


				        		//////////////
				        		// LES VIDEOS 
					        	DataBaseHelper myDbHelper = DataBaseHelper.getInstance(Game.this);
					        	// The episode list is loaded first if it is still null, because
					        	// the unlock loops below look episodes up by number.
					        	if (myDbHelper.episodes == null) {
					        		myDbHelper.readEpisodesFromDatabase();        		
					        	}				        		
				        		// Episode state is reset before the unlock lists are applied, so
				        		// the database ends up matching the server's lists exactly.
				        		myDbHelper.resetEpisodesParams();

				        		
				        		// On reçoit un string avec code;code;...
				        		String[] videoUnlocked = ((String) response.get("videoUnlocked")).split(";", 0);
				        		// split with limit 0 drops trailing empty strings, so 3;7; gives
				        		// the two entries 3 and 7, while an empty string gives one empty
				        		// entry that the equals check below skips.
				        		if (videoUnlocked.length > 0) {
				        			for (String numEpisode : videoUnlocked) {
				        				// The three boolean flags pick what to unlock: video here,
				        				// then game and dictionary in the next two loops.
				        				if (!numEpisode.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(numEpisode).intValue()), true, false, false);
				        			}
				        		}

					        	// On reçoit un string avec code;code;...
				        		String[] gameUnlocked = ((String) response.get("gameUnlocked")).split(";", 0);
				        		if (gameUnlocked.length > 0) {
				        			for (String numEpisode : gameUnlocked) {
				        				// Game unlock list, handled the same way as the video list
				        				// with only the second flag set.
				        				if (!numEpisode.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(numEpisode).intValue()), false, true, false);
				        			}
				        		}
				        		
					        	// On reçoit un string avec code;code;...
				        		String[] dicoUnlocked = ((String) response.get("dicoUnlocked")).split(";", 0);
				        		if (dicoUnlocked.length > 0) {
				        			for (String numEpisode : dicoUnlocked) {
				        				// Dictionary unlock list with only the third flag set.
				        				if (!numEpisode.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(numEpisode).intValue()), false, false, true);
				        			}
				        		}
					        	
				        		// On reçoit un string avec code;code;...
				        		String[] gameStars = ((String) response.get("gameStars")).split(";", 0);
				        		if (gameStars.length > 0) {
				        			for (String numEpisode : gameStars) {
				        				// Restores each episode's star from the server list, so
				        				// stars won on another device show up here.
				        				if (!numEpisode.equals("")) myDbHelper.addStarForEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(numEpisode).intValue()));
				        			}
				        		}


					        	// Dernier partage etoile
					        	if (!response.isNull("twitterStar")) {
					        		// Share flags depend only on whether the field is non-null;
					        		// its value is not read.
					        		preferences.edit().putBoolean("shareTwitterStar", true).commit();
					        	}
					        	else preferences.edit().remove("shareTwitterStar").commit();

					        	if (!response.isNull("facebookStar")) {
					        		preferences.edit().putBoolean("shareFacebookStar", true).commit();
					        	}
					        	else preferences.edit().remove("shareFacebookStar").commit();
				        		
				        		
				        		/////////////////
				        		// LES QUEST
				        		JSONArray actions = response.getJSONArray("actions");

				        		// The actions array replaces the user actions held by the
				        		// application object.
				        		appState.setUserActionsWithArray(actions);
				        		
				        		// On check si une actions a ete faite et on envoie le notif si besoin
				        		ArrayList<Object> userActions = appState.getUserActions();
				        		// A DOACTION broadcast is sent only when at least one user action
				        		// exists after the update.
				        		if (userActions.size() > 0) {        		
				        			// Code qui doit etre lancé
				        			Intent i = new Intent("DOACTION");
				        			sendBroadcast(i);
				        		}
				        		
				    			// Closed only on the success path, where the helper was obtained.
				    			myDbHelper.close();				        		
				    			
				    		}
				    		// On affiche le resultat
		            		popupLoginResultWithCode(code);

	            		} catch (JSONException e) {
				    			e.printStackTrace();
				    	}

						// On fait disparaitre le loading
						if (progress.isShowing()) progress.dismiss();

				    }

					// onFinish runs after success and failure alike, so the dialog also goes away
					// when the request fails; the isShowing check lets both callbacks dismiss
					// without conflict.
					@Override
					public void onFinish() {
						// Aussi quand la requête échoue : le loading disparait
						if (progress.isShowing()) progress.dismiss();
					}
			    });
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}             	
	}   

    
	/**
	 * Retrieve an account password
	 */
    private void retrievePassword() {

		// Recup email 
		EditText email = (EditText) popup.findViewById(103); 
        
        // The connectivity check is done here, not in the touch listener; without a network a
        // toast is shown and the form stays open.
        if(isNetworkOnline()) {
            
            AsyncHttpClient client = new AsyncHttpClient();
    		try {
    			// Sends only the encoded email and the language; the resulting code is passed
    			// straight to the result popup.
    			client.get("http://backend.example/api/api.php?act=retrievePassword&email="+URLEncoder.encode(email.getText().toString(), "UTF-8")+"&lang="+lang, new JsonHttpResponseHandler() {
    				
    				@Override
    				public void onSuccess(JSONObject response) {
    		    		try {
    		    			
    		    				// Get code 
    		    				int code = response.getInt("code");

    		    				// Any returned code opens the result popup; a code other than 1, 2
    		    				// or 3 falls into the error branch.
    		    				popupRetrievePasswordResultWithCode(code);
    		    				
    		    		} catch (JSONException e) {
    		    			e.printStackTrace();
    		    		}
    		    	}
    		    });
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}   
    		
        }
        else {
    		CharSequence text = getString(R.string.inscription_noconnexion_titre);
    		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
    		toast.show();			            		
        }
	}
    	
	/**
	 * Open the etoile activity
	 */
	public void viewEtoile() {
    	// Opens the stars activity; this activity stays in the back stack under it.
    	Intent intent = new Intent(this, Etoiles.class);
        startActivity(intent);
        // Zero resources for both transitions disable the enter and exit animations.
        overridePendingTransition(0, 0);
    }

	
	/**
	 * Determine the max textSize for a string in a box of maxWidth size
	 * @param text
	 * @param maxWidth
	 * @param maxTextSize
	 * @return the largest size below maxTextSize (before Hratio scaling) that fits
	 */
	public float determineMaxTextSize(String text, float maxWidth, float maxTextSize) {
	  // The paint uses the game typeface, so the measured width matches how the button will draw
	  // the text.
	  Paint paint = new Paint();
	  paint.setTypeface(tf);
	  float textSize = maxTextSize;
	  
	  // Decrements before the first measurement, so the result is always at most maxTextSize minus
	  // 1. With maxTextSize 32, the first size tried is 31 canvas units, measured at 31 times
	  // Hratio pixels.
	  do {
		  textSize -= 1;
	      paint.setTextSize(textSize*Hratio);
	  } while (paint.measureText(text) > maxWidth);
	
	  // Returns the size in canvas units, not pixels; callers multiply by Hratio before passing it
	  // to setTextSize.
	  return textSize;
	}
	
	/**
	 * Teste si on est connecte à internet ou pas
	 * @return true si le mobile ou le wifi est connecte
	 */
	public boolean isNetworkOnline() {
		// Starts false, so it stays false unless one of the two checks finds a connected network.
		boolean status=false;
		try{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Mobile is checked first; wifi is only queried when mobile is missing or not
			// connected.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
				status= true;
			}else {
				// A null result means the device has no such network type.
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
					status= true;
				}
		}catch(Exception e){
			// Any exception while querying connectivity is printed and reported as offline.
			e.printStackTrace();  
			return false;
	    }
		return status;

	}
	
	
	    
    // Android OS BACK button
    public void onBackPressed() {
    	// The back key opens the menu popup instead of leaving; the activity only finishes through
    	// an exit button with id 2.
    	cancelPopup();
    }
    
    /**
     * Releases the player of any sound chain still running, so its completion handlers do not
     * start further sounds after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        // Les sons ne jouent plus pour une activité détruite
        if (mp != null) mp.release();
        // The pool is created in onCreate and released here, so it lives as long as the activity.
        soundPool.release();
        super.onDestroy();
    }
}
