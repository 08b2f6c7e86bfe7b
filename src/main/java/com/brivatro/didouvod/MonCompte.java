/*
 * Runs the account screen. Everything is sized from a 1024x768 reference layout, and one of three
 * panels is shown inside elementsView: a login form, a sign-up form or a connected-user panel.
 * Which one depends on whether a userToken is stored in the default SharedPreferences. Every
 * button shares one touch listener that animates the press and, on release, dispatches by view id
 * to panel builders, popup builders or request methods. Each request sends a GET to the account
 * API with AsyncHttpClient, reads an integer code from the JSON reply, stores the returned profile
 * in SharedPreferences and the episode database, and shows a result popup. Request methods read
 * their inputs back from the view tree by the fixed ids the builders assign, so the matching
 * builder must have run first.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the layout state shared by all builders: the scale ratios, the reused params object, the
 * popup slot and the three editable rows of the connected panel. Every panel and popup is rebuilt
 * from scratch instead of being updated in place.
 */
public class MonCompte extends Activity {

	/**
	 * Root layout passed to setContentView. Popups are added to it directly, and every request
	 * method looks up its input fields through rl.findViewById, so fields in both elementsView and
	 * the current popup are reachable.
	 */
	RelativeLayout rl;
	/**
	 * Container for the active panel. connexionScreen, inscriptionScreen and connectedScreen each
	 * clear it before filling it, so only one panel's views exist at a time.
	 */
	RelativeLayout elementsView;
	/**
	 * One LayoutParams reference reassigned before each view is added. Every view gets a fresh
	 * instance, so later reassignments never change a view already placed.
	 */
	RelativeLayout.LayoutParams params;
	int width, height;
	/**
	 * Scale factors from the 1024x768 reference layout to the real screen. For example, on a
	 * 1280x800 display Wratio is 1.25 and Hratio is about 1.0417, so a reference top margin of 197
	 * becomes (int)(197*1.0417) = 205 px.
	 */
	float Wratio, Hratio;
	/**
	 * The single popup currently shown, or the last one shown. Each popup builder removes it from
	 * rl before creating a new one, so at most one popup is on screen. Closing it with id 501
	 * detaches the view but keeps the reference.
	 */
	RelativeLayout popup;
	SharedPreferences preferences;
	SoundPool soundPool;
    SparseIntArray soundPoolMap;
    /**
     * Static visibility flag: true between onStart and onStop of this activity.
     */
    static boolean active = false;
    /**
     * Row containers of the connected panel, created by connectedScreen. switchScreen compares its
     * argument with these references to decide which row to rebuild, so they must point at the
     * rows of the panel currently shown.
     */
    RelativeLayout modifyNomPrenom, modifyEmail, modifyPassword, myParrain;
    /**
     * Loading dialog shown while a login request is in flight. It is created by the touch handler
     * and dismissed by the login response handler.
     */
    ProgressDialog progress;
    /**
     * Application object that holds the user action list. Logout clears it and login fills it from
     * the server reply.
     */
    MyApplication appState;
    /**
     * Receiver registered in onCreate and unregistered in onDestroy. It sends the screen back to
     * the login form when the stored token disappears.
     */
    BroadcastReceiver verifyUserReceiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first. The tracker screen name is set here so the app view sent
		// in onStart is reported under this screen.
		super.onCreate(savedInstanceState);
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Mon Compte");
		// Both window flags must be set before setContentView further down; the platform rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize is missing on old API levels. The NoSuchMethodError fallback reads the
		// deprecated width and height getters instead, so size is filled either way.
		try {
		    display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
		    size.x = display.getWidth();
		    size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
        // Horizontal positions and widths of the panels use Wratio, and vertical ones use Hratio.
        // The panels therefore stretch to the screen shape, while popups, which use Hratio for
        // both axes, keep their proportions.
        Wratio = (float) width/1024;
        Hratio = (float) height/768;
        
		rl = new RelativeLayout(this);
		elementsView = new RelativeLayout(this);
		
		// The background fills the whole screen and is added first, so every later child of rl
		// draws on top of it.
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);
		// La photo de fond
		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(background,params);
    	
		// The panel area starts at reference y 197 and is 468.5 tall, ending at 665.5 of the 768
		// reference height. The title and back button above it are direct children of rl and
		// survive panel switches.
		params = new RelativeLayout.LayoutParams(width, (int)(468.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(197*Hratio);
		// Children may draw outside this area without being clipped, because the rows of the
		// connected panel use WRAP_CONTENT heights and can grow when switched to edit mode.
		elementsView.setClipChildren(false);
		elementsView.setLayoutParams(params);
		rl.addView(elementsView);
    	
        // Le bouton retour    	
		params = new RelativeLayout.LayoutParams((int)(117*Wratio), (int)(117*Hratio));
		params.leftMargin = (int)(79*Wratio);
		params.topMargin = (int)(10*Hratio);
		ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.picto_retour);
		// Id 1 is the back button's code in menuButtonClick, which calls onBackPressed for it.
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome,params);
    	
		// The rounded font is loaded from assets again in every builder rather than cached in a
		// field.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		// Le titre de la section
		TextView titreMonCompteLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(60*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(40*Hratio);
		// The title string is looked up by name through getIdentifier and upper-cased with the
		// device locale.
		String titreMonCompteTxt = getString(getResources().getIdentifier("coindesparents_moncompte_titre", "string",  getPackageName())).toUpperCase(Locale.getDefault());
		titreMonCompteLabel.setText(titreMonCompteTxt);
		titreMonCompteLabel.setTypeface(tf);
		titreMonCompteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,50*Hratio);
		titreMonCompteLabel.setTextColor(Color.WHITE);
		titreMonCompteLabel.setGravity(Gravity.CENTER);
		titreMonCompteLabel.setLayoutParams(params);
		rl.addView(titreMonCompteLabel);
		
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A null token means no account is signed in on this device. The same key is checked by
        // the verify-user receiver and removed by logout.
        String userToken = preferences.getString("userToken", null);
        
        // The root is made focusable in touch mode so it can hold focus itself instead of an
        // EditText of the panel.
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
		setContentView(rl);
		
		// The choice of panel depends only on the token being present, not on its content. The
		// connected panel then reads name, email and parrain from the same preferences.
		if ( userToken == null) {
			connexionScreen();
		} else {
			connectedScreen();
		}
		
		// appState is assigned after the first panel is built. It is used only by touch handlers
		// and response callbacks, which run after onCreate returns.
		appState = ((MyApplication)getApplicationContext());
		IntentFilter verifyUser_filter = new IntentFilter();
	    verifyUser_filter.addAction("UPDATE_VERIFYUSER");
	    // Reacts to UPDATE_VERIFYUSER broadcasts. If a token is still stored it does nothing.
	    // Otherwise it removes any popup and shows the login form, so a token cleared elsewhere
	    // brings this screen back to the logged-out state.
	    verifyUserReceiver = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	  if (preferences.getString("userToken", null) != null) return;
	    	  if (popup != null) rl.removeView(popup);
	    	  connexionScreen();
	      }
	    };
	    // Registered for the life of the activity. The matching unregisterReceiver in onDestroy is
	    // required to avoid leaking the receiver.
	    registerReceiver(verifyUserReceiver, verifyUser_filter);
		
	}
	
	public void onStart() {
		super.onStart();
		// Marks the screen visible and sends one app-view hit on each start, including returns
		// from another activity.
		active = true;
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
    }
    
    public void onStop() {
		super.onStop();
		// Cleared on every stop, so the flag is false whenever the screen is in the background.
		active = false;
	}	
	
	/**
	 * Builds the login form. The email field gets id 101, the password field 102, and the buttons
	 * 201 (submit), 202 (lost password) and 203 (create account). loginAccount reads fields 101
	 * and 102 back by id when 201 is released.
	 */
	public void connexionScreen() {
		// Affichage de la page de connexion
		elementsView.removeAllViews();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Label de l'écran
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647*Wratio), (int)(75*Hratio));
		params.leftMargin = (int)(195*Wratio);
		params.topMargin = (int)(10*Hratio);
		titreLabel.setText(R.string.inscription_connexion);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		elementsView.addView(titreLabel);
		
		// Cadre 1
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		// Each input frame is a black 506x65 box holding a yellow 500x59 view at offset (3,3),
		// which leaves a 3-unit black border. The EditText sits at offset (3,12) inside the same
		// box, on top of the yellow view.
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
		params.topMargin = (int)(88*Hratio);
		blackCadre1.setLayoutParams(params);
		blackCadre1.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadre1);
	        
		View yellowCadre1 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre1.setLayoutParams(params);
		yellowCadre1.setBackgroundColor(0xfff0d311);
		blackCadre1.addView(yellowCadre1);

		EditText emailInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Id 101 is read by loginAccount. The sign-up form and the email edit row reuse 101 for
		// their email fields, and only one of them exists at a time.
		emailInput.setId(101);
		blackCadre1.addView(emailInput);

		// Cadre 2
		RelativeLayout blackCadre2 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
		params.topMargin = (int)(160*Hratio);
		blackCadre2.setLayoutParams(params);
		blackCadre2.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadre2);
	        
		View yellowCadre2 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre2.setLayoutParams(params);
		yellowCadre2.setBackgroundColor(0xfff0d311);
		blackCadre2.addView(yellowCadre2);
		
		EditText passInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		passInput.setHint(R.string.inscription_password);
		passInput.setTypeface(tf);
		passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		passInput.setGravity(Gravity.CENTER);
		passInput.setLayoutParams(params);
		// The password class and variation flags are combined so the text is masked on the login
		// form. The sign-up and edit forms use the visible variation instead.
		passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passInput.setPadding(0, 0, 0, 0);
		passInput.setId(102);
		blackCadre2.addView(passInput);
		
		
		Button boutonValider = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (390*Wratio);
		params.topMargin = (int) (244*Hratio);
		boutonValider.setLayoutParams(params);
		boutonValider.setBackgroundResource(R.drawable.popup_button_241);
		boutonValider.setText(R.string.valider);
		boutonValider.setTypeface(tf);
		boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
		boutonValider.setOnTouchListener(menuButtonClick);
		// Id 201 triggers loginAccount and the loading dialog when a network is up; otherwise a
		// toast is shown.
		boutonValider.setId(201);
		elementsView.addView(boutonValider);
		
		Button boutonAnnuler = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (110*Wratio);
		params.topMargin = (int) (360*Hratio);
		boutonAnnuler.setLayoutParams(params);
		boutonAnnuler.setBackgroundResource(R.drawable.popup_button_390);
		boutonAnnuler.setText(R.string.coindesparents_moncompte_lost);
		boutonAnnuler.setTypeface(tf);
		boutonAnnuler.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
		boutonAnnuler.setOnTouchListener(menuButtonClick);
		// Id 202 opens the lost-password popup. The retry button of the failed-recovery popup uses
		// the same id to reopen it.
		boutonAnnuler.setId(202);
		elementsView.addView(boutonAnnuler);
		
		Button boutonSubscribe = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (524*Wratio);
		params.topMargin = (int) (360*Hratio);
		boutonSubscribe.setLayoutParams(params);
		boutonSubscribe.setBackgroundResource(R.drawable.popup_button_390);
		boutonSubscribe.setText(R.string.creation_compte);
		boutonSubscribe.setTypeface(tf);
		boutonSubscribe.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
		boutonSubscribe.setOnTouchListener(menuButtonClick);
		// Id 203 switches elementsView to the sign-up form without sending anything.
		boutonSubscribe.setId(203);
		elementsView.addView(boutonSubscribe);
		
	}

	/**
	 * Builds the sign-up form with first name (104), last name (103), email (101), password (102)
	 * and the two newsletter checkboxes (105, 106). createAccount reads all six back by id when
	 * button 205 is released. Button 206 goes back to the login form.
	 */
	public void inscriptionScreen() {
		// Affichage de la page d'inscription
		elementsView.removeAllViews();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		// Label de l'écran
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647*Wratio), (int)(35*Hratio));
		params.leftMargin = (int)(195*Wratio);
		params.topMargin = (int)(10*Hratio);
		titreLabel.setText(R.string.coindesparents_moncompte_inscription);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		elementsView.addView(titreLabel);

		// Cadre prénom
		RelativeLayout blackCadrePrenom = new RelativeLayout(this);
		// First and last name share one row. Each frame is 249.5 wide: first name starts at 265.5
		// and ends at 515, and last name starts at 522 and ends at 771.5. The pair ends exactly
		// where the full-width 506 frames end (265.5+506 = 771.5), with a 7-unit gap.
		params = new RelativeLayout.LayoutParams((int) (249.5*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
		params.topMargin = (int)(60*Hratio);
		blackCadrePrenom.setLayoutParams(params);
		blackCadrePrenom.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadrePrenom);

		View yellowCadrePrenom = new View(this);
		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadrePrenom.setLayoutParams(params);
		yellowCadrePrenom.setBackgroundColor(0xfff0d311);
		blackCadrePrenom.addView(yellowCadrePrenom);

		EditText prenomInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		prenomInput.setHint(R.string.inscription_prenom);
		prenomInput.setTypeface(tf);
		prenomInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		prenomInput.setGravity(Gravity.CENTER);
		prenomInput.setLayoutParams(params);
		prenomInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		prenomInput.setPadding(0, 0, 0, 0);
		// The first-name field gets id 104, and its next-focus-down target is 103, the last-name
		// field built below. The keyboard's next action therefore moves to the last name even
		// though that field does not exist yet when the link is set.
		prenomInput.setId(104);
		int nextId = 103;
		prenomInput.setNextFocusDownId(nextId);
		blackCadrePrenom.addView(prenomInput);
		
		// Cadre Nom
		RelativeLayout blackCadreNom = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (249.5*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (522*Wratio);
		params.topMargin = (int)(60*Hratio);
		blackCadreNom.setLayoutParams(params);
		blackCadreNom.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadreNom);
		
		View yellowCadreNom = new View(this);
		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadreNom.setLayoutParams(params);
		yellowCadreNom.setBackgroundColor(0xfff0d311);
		blackCadreNom.addView(yellowCadreNom);
		
		EditText nomInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		nomInput.setHint(R.string.inscription_nom);
		nomInput.setTypeface(tf);
		nomInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		nomInput.setGravity(Gravity.CENTER);
		nomInput.setLayoutParams(params);
		nomInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		nomInput.setPadding(0, 0, 0, 0);
		// Id 103 is read by createAccount and modifyNomPrenom as the last name. The lost-password
		// popup reuses 103 for its email field, which works because that popup is only opened from
		// the login form, where no name field exists.
		nomInput.setId(103);
		blackCadreNom.addView(nomInput);

		// Cadre 1
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
		params.topMargin = (int)(132*Hratio);
		blackCadre1.setLayoutParams(params);
		blackCadre1.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadre1);

		View yellowCadre1 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre1.setLayoutParams(params);
		yellowCadre1.setBackgroundColor(0xfff0d311);
		blackCadre1.addView(yellowCadre1);

		EditText emailInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		emailInput.setId(101);
		blackCadre1.addView(emailInput);

		// Cadre 2
		RelativeLayout blackCadre2 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
		params.topMargin = (int)(204*Hratio);
		blackCadre2.setLayoutParams(params);
		blackCadre2.setBackgroundColor(Color.BLACK);
		elementsView.addView(blackCadre2);

		View yellowCadre2 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre2.setLayoutParams(params);
		yellowCadre2.setBackgroundColor(0xfff0d311);
		blackCadre2.addView(yellowCadre2);

		EditText passInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Wratio);
		params.topMargin = (int) (12*Hratio);
		passInput.setHint(R.string.inscription_password);
		passInput.setTypeface(tf);
		passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		passInput.setGravity(Gravity.CENTER);
		passInput.setLayoutParams(params);
		// The password is shown in clear text while it is typed on this form.
		passInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passInput.setPadding(0, 0, 0, 0);
		passInput.setId(102);
		blackCadre2.addView(passInput);
		
		// Bouton Contact
		CheckBox boutonContact = new CheckBox(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)(275*Hratio);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		boutonContact.setLayoutParams(params);
		boutonContact.setText(R.string.coindesparents_moncompte_contact);
		boutonContact.setGravity(Gravity.CENTER);
		boutonContact.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Hratio);
		boutonContact.setTypeface(tf);
		// Both checkboxes start from the stored contact and partner flags, which default to false
		// when absent.
		boutonContact.setChecked(preferences.getBoolean("contact", false));
		boutonContact.setId(105);
		elementsView.addView(boutonContact);
		
		// Bouton Partner
		CheckBox boutonPartner = new CheckBox(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)(310*Hratio);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		boutonPartner.setLayoutParams(params);
		boutonPartner.setText(R.string.coindesparents_moncompte_partner);
		boutonPartner.setGravity(Gravity.CENTER);
		boutonPartner.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Hratio);
		boutonPartner.setTypeface(tf);
		boutonPartner.setChecked(preferences.getBoolean("partner", false));
		boutonPartner.setId(106);
		elementsView.addView(boutonPartner);
		
		Button boutonAnnuler = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (110*Wratio);
		params.topMargin = (int) (360*Hratio);
		boutonAnnuler.setLayoutParams(params);
		boutonAnnuler.setBackgroundResource(R.drawable.popup_button_390);
		boutonAnnuler.setText(R.string.valider);
		boutonAnnuler.setTypeface(tf);
		boutonAnnuler.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*Hratio);
		boutonAnnuler.setOnTouchListener(menuButtonClick);
		// Despite its variable name, id 205 is the submit button. It calls createAccount when a
		// network is up, otherwise it shows a toast.
		boutonAnnuler.setId(205);
		elementsView.addView(boutonAnnuler);

		Button boutonSubscribe = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (390*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (524*Wratio);
		params.topMargin = (int) (360*Hratio);
		boutonSubscribe.setLayoutParams(params);
		boutonSubscribe.setBackgroundResource(R.drawable.popup_button_390);
		boutonSubscribe.setText(R.string.inscription_alreadyaccount);
		boutonSubscribe.setTypeface(tf);
		boutonSubscribe.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*Hratio);
		boutonSubscribe.setOnTouchListener(menuButtonClick);
		// Id 206 returns to the login form. The sign-up fields are discarded because
		// connexionScreen clears elementsView.
		boutonSubscribe.setId(206);
		elementsView.addView(boutonSubscribe);
		
	}
	
	/**
	 * Builds the connected panel: three rows stored in fields (name, email, password), a parrain
	 * label or button, and the newsletter (209) and logout (301) buttons. Rows start at reference
	 * y 5, 77 and 149, each 72 apart with 65-unit content.
	 */
	private void connectedScreen() {
		// Affichage de la page à un utilisateur connecté
		elementsView.removeAllViews();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		// Cadre Nom/Prenom
        modifyNomPrenom = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = (int)(5*Hratio);
        modifyNomPrenom.setLayoutParams(params);
        elementsView.addView(modifyNomPrenom);
        
        TextView txtLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
        params.topMargin = 0;
		// With neither name stored, the concatenation would be a single space, so the row shows
		// the two field hints in brackets in gray instead. If only one name is stored, it is shown
		// with a leading or trailing space.
		String txtLabeltxt = preferences.getString("prenom", "") + " " + preferences.getString("nom", "");
		if (preferences.getString("prenom", "").equals("") && preferences.getString("nom", "").equals("")) {
			txtLabeltxt = "(" + getString(R.string.inscription_prenom) + ") (" + getString(R.string.inscription_nom) + ")";
			txtLabel.setTextColor(Color.GRAY);
		}
		txtLabel.setText(txtLabeltxt);
		txtLabel.setTypeface(tf);
		txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		txtLabel.setGravity(Gravity.CENTER);
		txtLabel.setLayoutParams(params);
		modifyNomPrenom.addView(txtLabel);
        
		Button boutonModifNomPrenom = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (772.5*Wratio);
        params.topMargin = 0;
		boutonModifNomPrenom.setLayoutParams(params);
		boutonModifNomPrenom.setBackgroundResource(R.drawable.button_191);
		boutonModifNomPrenom.setText(R.string.modifier);
		boutonModifNomPrenom.setTypeface(tf);
		boutonModifNomPrenom.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonModifNomPrenom.setOnTouchListener(menuButtonClick);
		// Id 601 switches the name row to edit mode through switchScreen(modifyNomPrenom, 1).
		boutonModifNomPrenom.setId(601);
		modifyNomPrenom.addView(boutonModifNomPrenom);

		// Cadre 1
        modifyEmail = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = (int)(77*Hratio);
        modifyEmail.setLayoutParams(params);
        elementsView.addView(modifyEmail);
        
        TextView emailLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Wratio);
        params.topMargin = 0;
        // Shows the stored email, or an empty label if none is stored.
        emailLabel.setText(preferences.getString("email", ""));
		emailLabel.setTypeface(tf);
		emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		emailLabel.setGravity(Gravity.CENTER);
		emailLabel.setLayoutParams(params);
		modifyEmail.addView(emailLabel);

		Button boutonmodEmail = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
		params.leftMargin = (int) (772.5*Wratio);
        params.topMargin = 0;
		boutonmodEmail.setLayoutParams(params);
		boutonmodEmail.setBackgroundResource(R.drawable.button_191);
		boutonmodEmail.setText(R.string.modifier);
		boutonmodEmail.setTypeface(tf);
		boutonmodEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonmodEmail.setOnTouchListener(menuButtonClick);
		// Id 602 switches the email row to edit mode.
		boutonmodEmail.setId(602);
		modifyEmail.addView(boutonmodEmail);

		// Cadre 2
		modifyPassword = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = (int)(149*Hratio);
        modifyPassword.setLayoutParams(params);
        elementsView.addView(modifyPassword);

        Button boutonModifPass = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (268.5*Wratio);
        params.topMargin = 0;
		boutonModifPass.setLayoutParams(params);
		boutonModifPass.setBackgroundResource(R.drawable.popup_button_500);
		boutonModifPass.setText(R.string.modifierpass);
		boutonModifPass.setTypeface(tf);
		boutonModifPass.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonModifPass.setOnTouchListener(menuButtonClick);
		// Id 603 switches the password row to edit mode, which adds a second field row 72 units
		// lower inside the same container.
		boutonModifPass.setId(603);
		modifyPassword.addView(boutonModifPass);

		// Cadre 3
        if (preferences.getString("parrain", "") != "") {
     		TextView parrainLabel = new TextView(this);
     		params = new RelativeLayout.LayoutParams((int)(506*Wratio), (int)(75*Hratio));
     		params.leftMargin = (int)(265.5*Wratio);
     		params.topMargin = (int)(286*Hratio);
     		parrainLabel.setText(getString(R.string.parrain) + " : " + preferences.getString("parrain", ""));
     		parrainLabel.setTypeface(tf);
     		parrainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
     		parrainLabel.setGravity(Gravity.CENTER);
     		parrainLabel.setLayoutParams(params);
            elementsView.addView(parrainLabel);
        } else {
	        Button boutonParrain = new Button(this);
			params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (80*Hratio));
			params.leftMargin = (int) (268.5*Wratio);
			// Both the label and the button sit at reference y 286. That is exactly where the
			// second password row ends in edit mode (149+72+65 = 286), so the two never overlap.
			params.topMargin = (int) (286*Hratio);
			boutonParrain.setLayoutParams(params);
			boutonParrain.setBackgroundResource(R.drawable.popup_button_500);
			boutonParrain.setText(R.string.inscription_setparrain);
			boutonParrain.setTypeface(tf);
			boutonParrain.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonParrain.setOnTouchListener(menuButtonClick);
			// Id 208 opens the parrain popup. The retry button of the parrain error popup reuses
			// 208 to reopen it.
			boutonParrain.setId(208);
			elementsView.addView(boutonParrain);
        }
		
		Button boutonNews = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (250*Wratio);
		params.topMargin = (int) (370*Hratio);
		boutonNews.setLayoutParams(params);
		boutonNews.setBackgroundResource(R.drawable.popup_button_241);
		boutonNews.setText(R.string.coindesparents_moncompte_newsletter);
		boutonNews.setTypeface(tf);
		boutonNews.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
		boutonNews.setOnTouchListener(menuButtonClick);
		// Id 209 opens the newsletter popup, which holds the checkboxes 105 and 106 and the
		// confirm button 210.
		boutonNews.setId(209);
		elementsView.addView(boutonNews);

		Button boutonDeco = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Wratio), (int) (80*Hratio));
		params.leftMargin = (int) (536*Wratio);
		params.topMargin = (int) (370*Hratio);
		boutonDeco.setLayoutParams(params);
		boutonDeco.setBackgroundResource(R.drawable.popup_button_241);
		boutonDeco.setText(R.string.coindesparents_moncompte_deco);
		boutonDeco.setTypeface(tf);
		boutonDeco.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
		boutonDeco.setOnTouchListener(menuButtonClick);
		// Id 301 logs out: the account keys are cleared, the offline progress is restored from the
		// database, and the login form is shown.
		boutonDeco.setId(301);
		elementsView.addView(boutonDeco);

	}
	
	/**
	 * Rebuilds one row of the connected panel. state 0 is read mode with a modify button, and
	 * state 1 is edit mode with prefilled inputs and a validate button. Any other screen reference
	 * or state leaves the row empty, because the row is cleared before the branches are tested.
	 */
	private void switchScreen(RelativeLayout screen, int state) {
		
		// The row is emptied first, so the input ids (101, 102, 103, 104, 108) exist only while
		// their row is in edit mode and are never duplicated.
		screen.removeAllViews();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Rows are matched by reference. A row from an earlier connectedScreen call that is no
		// longer shown matches nothing, and only gets cleared.
		if (screen == modifyNomPrenom) {
			if (state == 0) {
	            TextView txtLabel = new TextView(this);
	    		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	            params.topMargin = 0;
	    		// Same fallback as in connectedScreen: an empty first and last name shows the
	    		// bracketed hints in gray.
	    		String txtLabeltxt = preferences.getString("prenom", "") + " " + preferences.getString("nom", "") ;
	    		if (preferences.getString("prenom", "").equals("") && preferences.getString("nom", "").equals("")) {
	    			txtLabeltxt = "(" + getString(R.string.inscription_prenom) + ") (" + getString(R.string.inscription_nom) + ")";
	    			txtLabel.setTextColor(Color.GRAY);
	    		}
	    		txtLabel.setText(txtLabeltxt);
	    		txtLabel.setTypeface(tf);
	    		txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		txtLabel.setGravity(Gravity.CENTER);
	    		txtLabel.setLayoutParams(params);
	    		modifyNomPrenom.addView(txtLabel);
	            
	    		Button boutonModifNomPrenom = new Button(this);
	    		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = 0;
	    		boutonModifNomPrenom.setLayoutParams(params);
	    		boutonModifNomPrenom.setBackgroundResource(R.drawable.button_191);
	    		boutonModifNomPrenom.setText(R.string.modifier);
	    		boutonModifNomPrenom.setTypeface(tf);
	    		boutonModifNomPrenom.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		boutonModifNomPrenom.setOnTouchListener(menuButtonClick);
	    		boutonModifNomPrenom.setId(601);
	    		modifyNomPrenom.addView(boutonModifNomPrenom);
			} else if (state == 1) {
	    		// Cadre prénom
	    		RelativeLayout blackCadrePrenom = new RelativeLayout(this);
	    		params = new RelativeLayout.LayoutParams((int) (249.5*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	            params.topMargin = 0;
		        modifyNomPrenom.addView(blackCadrePrenom);
	    		blackCadrePrenom.setLayoutParams(params);
	    		blackCadrePrenom.setBackgroundColor(Color.BLACK);

	    		View yellowCadrePrenom = new View(this);
	    		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (59*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (3*Hratio);
	    		yellowCadrePrenom.setLayoutParams(params);
	    		yellowCadrePrenom.setBackgroundColor(0xfff0d311);
	    		blackCadrePrenom.addView(yellowCadrePrenom);

	    		EditText prenomInput = new EditText(this);
	    		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (50*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (12*Hratio);
	    		prenomInput.setHint(R.string.inscription_prenom);
	    		// In edit mode the inputs are prefilled with the stored values, so submitting
	    		// without typing sends the current name back unchanged.
	    		prenomInput.setText(preferences.getString("prenom",""));
	    		prenomInput.setTypeface(tf);
	    		prenomInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
	    		prenomInput.setGravity(Gravity.CENTER);
	    		prenomInput.setLayoutParams(params);
	    		prenomInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	    		prenomInput.setPadding(0, 0, 0, 0);
	    		prenomInput.setId(104);
	    		// As on the sign-up form, the first-name field hands focus down to the last-name
	    		// field, id 103.
	    		int nextId = 103;
	    		prenomInput.setNextFocusDownId(nextId);
	    		blackCadrePrenom.addView(prenomInput);
	    		
	    		// Cadre Nom
	    		RelativeLayout blackCadreNom = new RelativeLayout(this);
	    		params = new RelativeLayout.LayoutParams((int) (249.5*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (522*Wratio);
	            params.topMargin = 0;
	    		modifyNomPrenom.addView(blackCadreNom);
	    		blackCadreNom.setLayoutParams(params);
	    		blackCadreNom.setBackgroundColor(Color.BLACK);
	    		
	    		View yellowCadreNom = new View(this);
	    		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (59*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (3*Hratio);
	    		yellowCadreNom.setLayoutParams(params);
	    		yellowCadreNom.setBackgroundColor(0xfff0d311);
	    		blackCadreNom.addView(yellowCadreNom);
	    		
	    		EditText nomInput = new EditText(this);
	    		params = new RelativeLayout.LayoutParams((int) (243.5*Wratio), (int) (50*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (12*Hratio);
	    		nomInput.setHint(R.string.inscription_nom);
	    		nomInput.setText(preferences.getString("nom", ""));
	    		nomInput.setTypeface(tf);
	    		nomInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
	    		nomInput.setGravity(Gravity.CENTER);
	    		nomInput.setLayoutParams(params);
	    		nomInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	    		nomInput.setPadding(0, 0, 0, 0);
	    		nomInput.setId(103);
	    		blackCadreNom.addView(nomInput);
	    		
	            Button boutonModifNomPrenom = new Button(this);
	            params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	            params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = 0;
	            boutonModifNomPrenom.setLayoutParams(params);
	            boutonModifNomPrenom.setBackgroundResource(R.drawable.button_191);
	            boutonModifNomPrenom.setText(R.string.valider);
	            boutonModifNomPrenom.setTypeface(tf);
	            boutonModifNomPrenom.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	            boutonModifNomPrenom.setOnTouchListener(menuButtonClick);
	            // Id 701 sends the edited names through modifyNomPrenom. The reply handler puts
	            // the row back in read mode, whether the update succeeded or not.
	            boutonModifNomPrenom.setId(701);
	            modifyNomPrenom.addView(boutonModifNomPrenom);
			}
		} else if (screen == modifyEmail)  {
			if (state == 0) {
	            TextView emailLabel = new TextView(this);
	    		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	            params.topMargin = 0;
	            emailLabel.setText(preferences.getString("email", ""));
	    		emailLabel.setTypeface(tf);
	    		emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		emailLabel.setGravity(Gravity.CENTER);
	    		emailLabel.setLayoutParams(params);
	    		modifyEmail.addView(emailLabel);

	    		Button boutonmodEmail = new Button(this);
	    		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = 0;
	    		boutonmodEmail.setLayoutParams(params);
	    		boutonmodEmail.setBackgroundResource(R.drawable.button_191);
	    		boutonmodEmail.setText(R.string.modifier);
	    		boutonmodEmail.setTypeface(tf);
	    		boutonmodEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		boutonmodEmail.setOnTouchListener(menuButtonClick);
	    		boutonmodEmail.setId(602);
	    		modifyEmail.addView(boutonmodEmail);
			} else if (state == 1) {
	    		// Cadre 1
	    		RelativeLayout blackCadre1 = new RelativeLayout(this);
	    		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	            params.topMargin = 0;
	    		modifyEmail.addView(blackCadre1);
	    		blackCadre1.setLayoutParams(params);
	    		blackCadre1.setBackgroundColor(Color.BLACK);

	    		View yellowCadre1 = new View(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (3*Hratio);
	    		yellowCadre1.setLayoutParams(params);
	    		yellowCadre1.setBackgroundColor(0xfff0d311);
	    		blackCadre1.addView(yellowCadre1);

	    		EditText emailInput = new EditText(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (12*Hratio);
	    		emailInput.setHint(R.string.inscription_email);
	    		// Prefilled with the stored email. modifyEmail reads it back through id 101.
	    		emailInput.setText(preferences.getString("email", ""));
	    		emailInput.setTypeface(tf);
	    		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
	    		emailInput.setGravity(Gravity.CENTER);
	    		emailInput.setLayoutParams(params);
	    		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	    		emailInput.setPadding(0, 0, 0, 0);
	    		emailInput.setId(101);
	    		blackCadre1.addView(emailInput);

	    		Button boutonmodEmail = new Button(this);
	    		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = 0;
	    		boutonmodEmail.setLayoutParams(params);
	    		boutonmodEmail.setBackgroundResource(R.drawable.button_191);
	    		boutonmodEmail.setText(R.string.valider);
	    		boutonmodEmail.setTypeface(tf);
	    		boutonmodEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		boutonmodEmail.setOnTouchListener(menuButtonClick);
	    		// Id 702 sends the new email through modifyEmail, which then returns the row to
	    		// read mode.
	    		boutonmodEmail.setId(702);
	    		modifyEmail.addView(boutonmodEmail);
			}
		} else if (screen == modifyPassword) {
			if (state == 0) {
		        Button boutonModifPass = new Button(this);
				params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (80*Hratio));
				params.leftMargin = (int) (268.5*Wratio);
		        params.topMargin = 0;
				boutonModifPass.setLayoutParams(params);
				boutonModifPass.setBackgroundResource(R.drawable.popup_button_500);
				boutonModifPass.setText(R.string.modifierpass);
				boutonModifPass.setTypeface(tf);
				boutonModifPass.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
				boutonModifPass.setOnTouchListener(menuButtonClick);
				boutonModifPass.setId(603);
				modifyPassword.addView(boutonModifPass);
			} else if (state == 1) {
				// Cadre 2
	    		RelativeLayout blackCadre2 = new RelativeLayout(this);
	    		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	            params.topMargin = 0;
	    		blackCadre2.setLayoutParams(params);
	    		blackCadre2.setBackgroundColor(Color.BLACK);
		        modifyPassword.addView(blackCadre2);

	    		View yellowCadre2 = new View(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (3*Hratio);
	    		yellowCadre2.setLayoutParams(params);
	    		yellowCadre2.setBackgroundColor(0xfff0d311);
	    		blackCadre2.addView(yellowCadre2);

	    		EditText passInput = new EditText(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (12*Hratio);
	    		passInput.setHint(R.string.inscription_passold);
	    		passInput.setTypeface(tf);
	    		passInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
	    		passInput.setGravity(Gravity.CENTER);
	    		passInput.setLayoutParams(params);
	    		// The old password field gets id 102 and the new password field below gets 108.
	    		// modifyPassword reads both.
	    		passInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	    		passInput.setPadding(0, 0, 0, 0);
	    		passInput.setId(102);
	    		blackCadre2.addView(passInput);

	    		// Cadre 8
	    		RelativeLayout blackCadre8 = new RelativeLayout(this);
	    		params = new RelativeLayout.LayoutParams((int) (506*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (265.5*Wratio);
	    		// The second frame sits 72 units below the first, inside the same WRAP_CONTENT
	    		// container. It can extend past the row's slot because elementsView does not clip
	    		// its children.
	    		params.topMargin = (int)(72*Hratio);
	    		blackCadre8.setLayoutParams(params);
	    		blackCadre8.setBackgroundColor(Color.BLACK);
		        modifyPassword.addView(blackCadre8);

	    		View yellowCadre8 = new View(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (59*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (3*Hratio);
	    		yellowCadre8.setLayoutParams(params);
	    		yellowCadre8.setBackgroundColor(0xfff0d311);
	    		blackCadre8.addView(yellowCadre8);

	    		EditText passConfInput = new EditText(this);
	    		params = new RelativeLayout.LayoutParams((int) (500*Wratio), (int) (50*Hratio));
	    		params.leftMargin = (int) (3*Wratio);
	    		params.topMargin = (int) (12*Hratio);
	    		passConfInput.setHint(R.string.inscription_passnew);
	    		passConfInput.setTypeface(tf);
	    		passConfInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
	    		passConfInput.setGravity(Gravity.CENTER);
	    		passConfInput.setLayoutParams(params);
	    		passConfInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	    		passConfInput.setPadding(0, 0, 0, 0);
	    		// Id 108 is used only for the new password, so it never collides with the sign-up
	    		// or login fields.
	    		passConfInput.setId(108);
	    		blackCadre8.addView(passConfInput);
	    		
	    		Button boutonAnnuler = new Button(this);
	    		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = 0;
	    		boutonAnnuler.setLayoutParams(params);
	    		boutonAnnuler.setBackgroundResource(R.drawable.button_191);
	    		boutonAnnuler.setText(R.string.annuler);
	    		boutonAnnuler.setTypeface(tf);
	    		boutonAnnuler.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		boutonAnnuler.setOnTouchListener(menuButtonClick);
	    		// Id 704 cancels: it rebuilds the row in read mode without any request, and the
	    		// typed passwords are dropped with the removed views.
	    		boutonAnnuler.setId(704);
	    		modifyPassword.addView(boutonAnnuler);
	    		
	    		Button boutonValider = new Button(this);
	    		params = new RelativeLayout.LayoutParams((int) (191*Wratio), (int) (65*Hratio));
	    		params.leftMargin = (int) (772.5*Wratio);
	            params.topMargin = (int) (72*Hratio);
	    		boutonValider.setLayoutParams(params);
	    		boutonValider.setBackgroundResource(R.drawable.button_191);
	    		boutonValider.setText(R.string.valider);
	    		boutonValider.setTypeface(tf);
	    		boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
	    		boutonValider.setOnTouchListener(menuButtonClick);
	    		// Id 703 sends both passwords through modifyPassword, which returns the row to
	    		// read mode after any reply.
	    		boutonValider.setId(703);
	    		modifyPassword.addView(boutonValider);
			}
		}
		
	}
	
	
	
	/**
	 * Shows the popup that asks for a parrain email, with field id 107. Confirm (207) calls
	 * setParrain, while the close cross and the later button (both 501) only remove the popup.
	 */
	private void popupSetParrain() {
		
		// Removing the previous popup first keeps a single popup in rl, and keeps id 107 unique
		// for setParrain's lookup.
		if (popup != null) rl.removeView(popup);
		
		// popup is typed as RelativeLayout, so Popup is a RelativeLayout subclass. Its getDecalage
		// value is added to every left margin below, so children line up with the popup's own
		// horizontal placement.
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		// Every popup puts a 42x42 close cross at reference (768.5, 166.5) plus the offset. It
		// uses id 501, which only removes the popup.
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Le label
		TextView parrainLabel = new TextView(this);
		// Widths in popups use Hratio, like the heights, so on a wide screen the content keeps its
		// reference proportions instead of stretching horizontally.
		params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(75*Hratio));
		params.leftMargin = (int)(195*Hratio+decalage);
		params.topMargin = (int)(220*Hratio);
		parrainLabel.setText(R.string.coindesparents_moncompte_inscriptionparrain);
		parrainLabel.setTypeface(tf);
		parrainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*Hratio);
		parrainLabel.setGravity(Gravity.CENTER);
		parrainLabel.setLayoutParams(params);
		popup.addView(parrainLabel);
		
		// Cadre email
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506*Hratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Hratio+decalage);
		params.topMargin = (int)(350*Hratio);
		blackCadre1.setLayoutParams(params);
		blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        
		View yellowCadre1 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Hratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre1.setLayoutParams(params);
		yellowCadre1.setBackgroundColor(0xfff0d311);
		blackCadre1.addView(yellowCadre1);

		EditText emailInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Hratio);
		params.topMargin = (int) (12*Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Id 107 is the field setParrain reads. The sign-up result popup reuses 107 for the same
		// purpose.
		emailInput.setId(107);
		blackCadre1.addView(emailInput);
		
		// Boutons
		Button boutonConfirm = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
		params.leftMargin = (int) (255*Hratio+decalage);
		params.topMargin = (int) (430*Hratio);
		boutonConfirm.setLayoutParams(params);
		boutonConfirm.setBackgroundResource(R.drawable.popup_button_241);
		boutonConfirm.setText(R.string.valider);
		boutonConfirm.setTypeface(tf);
		boutonConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonConfirm.setOnTouchListener(menuButtonClick);
		// Id 207 calls setParrain when a network is available; otherwise a toast is shown and the
		// popup stays open.
		boutonConfirm.setId(207);
		popup.addView(boutonConfirm);
		
		// SetRetry
		Button boutonRetry = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
		params.leftMargin = (int) (541*Hratio+decalage);
		params.topMargin = (int) (430*Hratio);
		boutonRetry.setLayoutParams(params);
		boutonRetry.setBackgroundResource(R.drawable.popup_button_241);
		boutonRetry.setText(R.string.later);
		boutonRetry.setTypeface(tf);
		boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonRetry.setOnTouchListener(menuButtonClick);
		// The later button shares id 501 with the close cross, so it just dismisses the popup.
		boutonRetry.setId(501);
		popup.addView(boutonRetry);
		
		rl.addView(popup);
	}
	
	/**
	 * Shows the newsletter preferences popup. The checkboxes 105 and 106 start from the stored
	 * contact and partner flags, and confirm (210) sends them through updateNewsletter.
	 */
	private void popupNewsletter() {
		
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Bouton Contact
		CheckBox boutonContact = new CheckBox(this);
		params = new RelativeLayout.LayoutParams((int)(547*Hratio), LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (255*Hratio+decalage);
		params.topMargin = (int)(240*Hratio);
		boutonContact.setLayoutParams(params);
		boutonContact.setText(R.string.coindesparents_moncompte_contact);
		boutonContact.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Hratio);
		boutonContact.setTypeface(tf);
		// Missing flags show as unchecked. These ids also exist on the sign-up form, but that form
		// is never shown together with this popup, which is opened from the connected panel.
		boutonContact.setChecked(preferences.getBoolean("contact", false));
		boutonContact.setId(105);
		popup.addView(boutonContact);
		
		// Bouton Partner
		CheckBox boutonPartner = new CheckBox(this);
		params = new RelativeLayout.LayoutParams((int)(547*Hratio), LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (255*Hratio+decalage);
		params.topMargin = (int)(315*Hratio);
		boutonPartner.setLayoutParams(params);
		boutonPartner.setText(R.string.coindesparents_moncompte_partner);
		boutonPartner.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Hratio);
		boutonPartner.setTypeface(tf);
		boutonPartner.setChecked(preferences.getBoolean("partner", false));
		boutonPartner.setId(106);
		popup.addView(boutonPartner);
		
		// Boutons
		Button boutonConfirm = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
		params.leftMargin = (int) (255*Hratio+decalage);
		params.topMargin = (int) (430*Hratio);
		boutonConfirm.setLayoutParams(params);
		boutonConfirm.setBackgroundResource(R.drawable.popup_button_241);
		boutonConfirm.setText(R.string.valider);
		boutonConfirm.setTypeface(tf);
		boutonConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonConfirm.setOnTouchListener(menuButtonClick);
		// Id 210 calls updateNewsletter. The popup is closed only when the server replies with
		// code 1.
		boutonConfirm.setId(210);
		popup.addView(boutonConfirm);
		
		// Retry
		Button boutonRetry = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
		params.leftMargin = (int) (541*Hratio+decalage);
		params.topMargin = (int) (430*Hratio);
		boutonRetry.setLayoutParams(params);
		boutonRetry.setBackgroundResource(R.drawable.popup_button_241);
		boutonRetry.setText(R.string.annuler);
		boutonRetry.setTypeface(tf);
		boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonRetry.setOnTouchListener(menuButtonClick);
		// The cancel button uses 501 and closes without saving, so the stored flags stay as they
		// were.
		boutonRetry.setId(501);
		popup.addView(boutonRetry);
		
		rl.addView(popup);
	}
	
	/**
	 * Shows the lost-password popup, with email field 103 and send button 204, which calls
	 * retrievePassword.
	 */
	private void popupRetrievePassword() {
		
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Le label
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(35*Hratio));
		params.leftMargin = (int)(195*Hratio+decalage);
		params.topMargin = (int)(230*Hratio);
		titreLabel.setText(R.string.coindesparents_moncompte_lost);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		
		// Cadre email
		RelativeLayout blackCadre1 = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((int) (506*Hratio), (int) (65*Hratio));
		params.leftMargin = (int) (265.5*Hratio+decalage);
		params.topMargin = (int)(310*Hratio);
		blackCadre1.setLayoutParams(params);
		blackCadre1.setBackgroundColor(Color.BLACK);
        popup.addView(blackCadre1);
        
		View yellowCadre1 = new View(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (59*Hratio));
		params.leftMargin = (int) (3*Hratio);
		params.topMargin = (int) (3*Hratio);
		yellowCadre1.setLayoutParams(params);
		yellowCadre1.setBackgroundColor(0xfff0d311);
		blackCadre1.addView(yellowCadre1);

		EditText emailInput = new EditText(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (50*Hratio));
		params.leftMargin = (int) (3*Hratio);
		params.topMargin = (int) (12*Hratio);
		emailInput.setHint(R.string.inscription_email);
		emailInput.setTypeface(tf);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
		emailInput.setGravity(Gravity.CENTER);
		emailInput.setLayoutParams(params);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setPadding(0, 0, 0, 0);
		// Id 103 is what retrievePassword reads. On the login form this popup is the only view
		// with that id.
		emailInput.setId(103);
		blackCadre1.addView(emailInput);
		
		// Bouton Valider
		Button boutonValider = new Button(this);
		params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (80*Hratio));
		params.leftMargin = (int) (263*Hratio+decalage);
		params.topMargin = (int) (430*Hratio);
		boutonValider.setLayoutParams(params);
		boutonValider.setBackgroundResource(R.drawable.popup_button_500);
		boutonValider.setText(R.string.coindesparents_moncompte_sendpass);
		boutonValider.setTypeface(tf);
		boutonValider.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
		boutonValider.setOnTouchListener(menuButtonClick);
		// Id 204 does not check the network itself; retrievePassword does, and shows the toast
		// when offline.
		boutonValider.setId(204);
		popup.addView(boutonValider);
		
		rl.addView(popup);
	}

	/**
	 * Shows the result of a password recovery. Code 1 shows a sent message with the success image.
	 * Code 2 and code 3 show their error strings with a retry button; any other code shows the
	 * same layout with an empty message.
	 */
	private void popupRetrievePasswordResultWithCode(int code) {
		// Affichage du popup de résultat de la récupération du mot de passe
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		// Only code 1 skips the retry button, so the user can only close the popup after a
		// successful send.
		if (code == 1) {
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(150*Hratio));
			params.leftMargin = (int)(195*Hratio+decalage);
			params.topMargin = (int)(225*Hratio);
			titreLabel.setText(R.string.coindesparents_moncompte_passwordsent);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			ImageView yoko = new ImageView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(242.5*Hratio), (int)(156*Hratio));
			params.leftMargin = (int)(393*Hratio+decalage);
			params.topMargin = (int)(390.5*Hratio);
			yoko.setLayoutParams(params);
			yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokook);
			popup.addView(yoko);
		} else {
			String errorMessage = "";
			if (code == 2) {
				errorMessage = getString(R.string.coindesparents_moncompte_mailerror);
			} else if (code == 3) {
				errorMessage =  getString(R.string.coindesparents_moncompte_senderror);
			}
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(105*Hratio));
			params.leftMargin = (int)(195*Hratio+decalage);
			params.topMargin = (int)(240*Hratio);
			titreLabel.setText(errorMessage);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,40*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			Button boutonRetry = new Button(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(313*Hratio), (int)(80*Hratio));
			params.leftMargin = (int)(356.5*Hratio+decalage);
			params.topMargin = (int)(350*Hratio);
			boutonRetry.setLayoutParams(params);
			boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
			boutonRetry.setText(R.string.retry);
			boutonRetry.setTypeface(tf);
			boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonRetry.setOnTouchListener(menuButtonClick);
			// Retry uses id 202, which reopens the lost-password form with an empty field, rather
			// than resending directly.
			boutonRetry.setId(202);
			popup.addView(boutonRetry);
			
			ImageView yoko = new ImageView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(203.5*Hratio), (int)(114.5*Hratio));
			params.leftMargin = (int)(422*Hratio+decalage);
			params.topMargin = (int)(439.5*Hratio);
			yoko.setLayoutParams(params);
			yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokoerreur);
			popup.addView(yoko);
		}
		rl.addView(popup);
	}
	
	/**
	 * Shows the sign-up result. On code 1 it rebuilds the background as the connected panel and
	 * offers to enter a parrain email right away. On codes 2, 3 and 4 it shows the matching error;
	 * any other code shows an empty message, with a retry button that only closes the popup.
	 */
	private void popupInscriptionResultWithCode(int code) {
		// Affichage du popup de confirmation d'inscription
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		if (code == 1) {
			// createAccount has already stored the token and profile before calling this method
			// with code 1, so connectedScreen finds the new name and email in preferences.
			connectedScreen();
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(45*Hratio));
			params.leftMargin = (int)(195*Hratio+decalage);
			params.topMargin = (int)(165*Hratio);
			titreLabel.setText(R.string.inscription_merci);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,40*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
	            
			TextView txtLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(607*Hratio), (int)(30*Hratio));
			params.leftMargin = (int)(215*Hratio+decalage);
			params.topMargin = (int)(220*Hratio);
			txtLabel.setText(R.string.coindesparents_moncompte_inscrit);
			txtLabel.setTypeface(tf);
			txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,26*Hratio);
			txtLabel.setGravity(Gravity.CENTER);
			txtLabel.setLayoutParams(params);
			popup.addView(txtLabel);
				
			TextView parrainLabel = new TextView(this);
			params = new RelativeLayout.LayoutParams((int)(607*Hratio), (int)(75*Hratio));
			params.leftMargin = (int)(215*Hratio+decalage);
			params.topMargin = (int)(280*Hratio);
			parrainLabel.setText(R.string.coindesparents_moncompte_inscriptionparrain);
			parrainLabel.setTypeface(tf);
			parrainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*Hratio);
			parrainLabel.setGravity(Gravity.CENTER);
			parrainLabel.setLayoutParams(params);
			popup.addView(parrainLabel);
			
			// Cadre email
			RelativeLayout blackCadre1 = new RelativeLayout(this);
			params = new RelativeLayout.LayoutParams((int) (506*Hratio), (int) (65*Hratio));
			params.leftMargin = (int) (265.5*Hratio+decalage);
			params.topMargin = (int)(375*Hratio);
			blackCadre1.setLayoutParams(params);
			blackCadre1.setBackgroundColor(Color.BLACK);
	        popup.addView(blackCadre1);
	        
			View yellowCadre1 = new View(this);
			params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (59*Hratio));
			params.leftMargin = (int) (3*Hratio);
			params.topMargin = (int) (3*Hratio);
			yellowCadre1.setLayoutParams(params);
			yellowCadre1.setBackgroundColor(0xfff0d311);
			blackCadre1.addView(yellowCadre1);

			EditText emailInput = new EditText(this);
			params = new RelativeLayout.LayoutParams((int) (500*Hratio), (int) (50*Hratio));
			params.leftMargin = (int) (3*Hratio);
			params.topMargin = (int) (12*Hratio);
			emailInput.setHint(R.string.inscription_email);
			emailInput.setTypeface(tf);
			emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*Hratio);
			emailInput.setGravity(Gravity.CENTER);
			emailInput.setLayoutParams(params);
			emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			emailInput.setPadding(0, 0, 0, 0);
			// Id 107 lets the same setParrain request serve this popup and the one opened from the
			// connected panel.
			emailInput.setId(107);
			blackCadre1.addView(emailInput);
			
			// Boutons
			Button boutonConfirm = new Button(this);
			params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
			params.leftMargin = (int) (255*Hratio+decalage);
			params.topMargin = (int) (450*Hratio);
			boutonConfirm.setLayoutParams(params);
			boutonConfirm.setBackgroundResource(R.drawable.popup_button_241);
			boutonConfirm.setText(R.string.valider);
			boutonConfirm.setTypeface(tf);
			boutonConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonConfirm.setOnTouchListener(menuButtonClick);
			// Id 207 sends the parrain email through setParrain, which replaces this popup with
			// its own result popup.
			boutonConfirm.setId(207);
			popup.addView(boutonConfirm);
			
			// SetRetry
			Button boutonRetry = new Button(this);
			params = new RelativeLayout.LayoutParams((int) (241*Hratio), (int) (80*Hratio));
			params.leftMargin = (int) (541*Hratio+decalage);
			params.topMargin = (int) (450*Hratio);
			boutonRetry.setLayoutParams(params);
			boutonRetry.setBackgroundResource(R.drawable.popup_button_241);
			boutonRetry.setText(R.string.later);
			boutonRetry.setTypeface(tf);
			boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30);
			boutonRetry.setOnTouchListener(menuButtonClick);
			boutonRetry.setId(501);
			popup.addView(boutonRetry);
		} else {
			// Error codes map to their messages: 2 and 3 have distinct email errors and 4 a
			// general sign-up error. The sign-up form stays filled underneath, since elementsView
			// is not rebuilt on failure.
			String errorMessage = "";
			if (code == 2) {
				errorMessage = getString(R.string.inscription_erreuremail);
			} else if (code == 3) {
				errorMessage =  getString(R.string.inscription_erreuremailalready);
			} else if (code == 4) {
				errorMessage =  getString(R.string.inscription_erreurinscription);
			}
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(100*Hratio));
			params.leftMargin = (int)(195*Hratio+decalage);
			params.topMargin = (int)(210*Hratio);
			titreLabel.setText(errorMessage);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			Button boutonRetry = new Button(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(313*Hratio), (int)(80*Hratio));
			params.leftMargin = (int)(362*Hratio+decalage);
			params.topMargin = (int)(400*Hratio);
			boutonRetry.setLayoutParams(params);
			boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
			boutonRetry.setText(R.string.retry);
			boutonRetry.setTypeface(tf);
			boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonRetry.setOnTouchListener(menuButtonClick);
			// Retry uses id 501, so it only closes the popup and leaves the sign-up form as typed
			// for another attempt.
			boutonRetry.setId(501);
			popup.addView(boutonRetry);
		}
		rl.addView(popup);
	}
	
	/**
	 * Shows the login result. Code 1 shows a confirmation with the success image. Codes 2 and 3
	 * map to two error strings, and any other code shows an empty message with the error image and
	 * a retry button.
	 */
	private void popupLoginResultWithCode(int code) {
		// Affichage du popup de confirmation de login
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		// For code 1, loginAccount has already rebuilt the connected panel behind this popup
		// before calling it.
		if (code == 1) {
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(527*Hratio), (int)(150*Hratio));
			params.leftMargin = (int)(250*Hratio+decalage);
			params.topMargin = (int)(200*Hratio);
			titreLabel.setText(R.string.inscription_connectionok);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,35*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			ImageView yoko = new ImageView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(242.5*Hratio), (int)(156*Hratio));
			params.leftMargin = (int)(393*Hratio+decalage);
			params.topMargin = (int)(390.5*Hratio);
			yoko.setLayoutParams(params);
			yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokook);
			popup.addView(yoko);
		} else {
			// On failure the login form under the popup is untouched, so retry (501) only needs to
			// close the popup.
			String errorMessage = "";
			if (code == 2) {
				errorMessage = getString(R.string.inscription_echecident);
			} else if (code == 3) {
				errorMessage =  getString(R.string.inscription_erreurident);
			}
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(527*Hratio), (int)(105*Hratio));
			params.leftMargin = (int)(250*Hratio+decalage);
			params.topMargin = (int)(200*Hratio);
			titreLabel.setText(errorMessage);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,40*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			Button boutonRetry = new Button(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(313*Hratio), (int)(80*Hratio));
			params.leftMargin = (int)(356.5*Hratio+decalage);
			params.topMargin = (int)(350*Hratio);
			boutonRetry.setLayoutParams(params);
			boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
			boutonRetry.setText(R.string.retry);
			boutonRetry.setTypeface(tf);
			boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonRetry.setOnTouchListener(menuButtonClick);
			boutonRetry.setId(501);
			popup.addView(boutonRetry);
			
			ImageView yoko = new ImageView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(203.5*Hratio), (int)(114.5*Hratio));
			params.leftMargin = (int)(422*Hratio+decalage);
			params.topMargin = (int)(439.5*Hratio);
			yoko.setLayoutParams(params);
			yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokoerreur);
			popup.addView(yoko);
		}
		rl.addView(popup);
	}
	
	/**
	 * Shows the result of setting a parrain. Code 1 thanks the user and needs no extra button.
	 * Codes 2 to 6 each map to their own error string, and any other code shows an empty message.
	 */
	private void popupSetParrainResultWithCode(int code) {
		// Affichage du popup de confirmation de parrainage
		if (popup != null) rl.removeView(popup);
		
		Popup p = new Popup(MonCompte.this, 1);
		popup = p;
		float decalage = p.getDecalage();

		ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(42*Hratio), (int)(42*Hratio));
		params.leftMargin = (int)(decalage+768.5*Hratio);
		params.topMargin = (int)(166.5*Hratio);
		buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.popup_croix);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(501);
		popup.addView(buttonClose);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		if (code == 1) {
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(647*Hratio), (int)(50*Hratio));
			params.leftMargin = (int)(195*Hratio+decalage);
			params.topMargin = (int)(160*Hratio);
			titreLabel.setText(R.string.parrainage_merci);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,48*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			// The title gets id 51 so the subtitle's BELOW rule can anchor to it. Both views are
			// children of the same RelativeLayout popup, which the rule requires.
			titreLabel.setId(51);
			popup.addView(titreLabel);
			
			TextView sousTitreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(587*Hratio), LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(225*Hratio+decalage);
			// With no top margin, the subtitle is placed directly under the title and takes its
			// height from its wrapped text.
			params.addRule(RelativeLayout.BELOW, 51);
			sousTitreLabel.setText(R.string.parrainage_txt);
			sousTitreLabel.setTypeface(tf);
			sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*Hratio);
			sousTitreLabel.setGravity(Gravity.CENTER);
			sousTitreLabel.setLayoutParams(params);
			popup.addView(sousTitreLabel);
		} else {
			// Codes 2 to 6 select distinct strings. Unlike the other result popups, the error case
			// here keeps the parrain form one tap away.
			String errorMessage = "";
			if (code == 2) {
				errorMessage = getString(R.string.coindesparents_moncompte_parrainserrortoken);
			} else if (code == 3) {
				errorMessage =  getString(R.string.coindesparents_moncompte_parrainserroralready);
			} else if (code == 4) {
				errorMessage =  getString(R.string.coindesparents_moncompte_parrainserrornotexist);
			} else if (code == 5) {
				errorMessage = getString(R.string.coindesparents_moncompte_parrainserrorsql);
			} else if (code == 6) {
				errorMessage = getString(R.string.coindesparents_moncompte_parrainscantbesame);
			}
			TextView titreLabel = new TextView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(527*Hratio), (int)(105*Hratio));
			params.leftMargin = (int)(250*Hratio+decalage);
			params.topMargin = (int)(200*Hratio);
			titreLabel.setText(errorMessage);
			titreLabel.setTypeface(tf);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(params);
			popup.addView(titreLabel);
			
			Button boutonRetry = new Button(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(313*Hratio), (int)(80*Hratio));
			params.leftMargin = (int)(356.5*Hratio+decalage);
			params.topMargin = (int)(350*Hratio);
			boutonRetry.setLayoutParams(params);
			boutonRetry.setBackgroundResource(R.drawable.popup_button_313);
			boutonRetry.setText(R.string.retry);
			boutonRetry.setTypeface(tf);
			boutonRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*Hratio);
			boutonRetry.setOnTouchListener(menuButtonClick);
			// Retry uses id 208, which rebuilds the parrain popup with an empty email field.
			boutonRetry.setId(208);
			popup.addView(boutonRetry);
			
			ImageView yoko = new ImageView(MonCompte.this);
			params = new RelativeLayout.LayoutParams((int)(203.5*Hratio), (int)(114.5*Hratio));
			params.leftMargin = (int)(422*Hratio+decalage);
			params.topMargin = (int)(439.5*Hratio);
			yoko.setLayoutParams(params);
			yoko.setBackgroundResource(R.drawable.coindesparents_picto_yokoerreur);
			popup.addView(yoko);
		}
		rl.addView(popup);
	}

	/**
	 * Shared by every button of the screen. It returns true for every event so the view keeps
	 * receiving the whole gesture. Actions run only on ACTION_UP, dispatched on the id set by the
	 * builders.
	 */
	private OnTouchListener menuButtonClick = new OnTouchListener () {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The press shows the scale animation, and release, cancel or hover exit plays the
			// inverse one. setFillAfter keeps each animation's final state, so the view stays
			// scaled until the inverse runs.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
				menupicto_scale.setFillAfter(true);
				v.startAnimation(menupicto_scale);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP 
						|| event.getActionMasked() == MotionEvent.ACTION_CANCEL
						|| event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
				v.startAnimation(menupicto_scale);
			}

			// Only ACTION_UP triggers an action, so a cancelled gesture restores the button
			// without doing anything. The view's id is checked, not whether the release happened
			// inside its bounds.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
		        int id = v.getId();
		        if (id == 1) {
		        	// RETOUR
		            if (preferences.getString("soundeffects","off").equals("on")) SoundEffect.buttonSound(v.getContext());
		            onBackPressed();
		        } else if (id == 201) {
		        	// CONNEXION Valider
		            if (isNetworkOnline()) {
			            // The request is started before the dialog is created. The response
			            // handler reads progress after this handler returns, by which time it has
			            // been assigned.
			            loginAccount();
	                    progress = new ProgressDialog(MonCompte.this);
	                    progress.setMessage("Loading...");
	                    progress.setCancelable(false);
	                    progress.show();
		            } else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 202) {
		        	// CONNEXION Mot de passe oublié
		            popupRetrievePassword();
		        } else if (id == 203) {
		        	// CONNEXION Nouveau compte
		            inscriptionScreen();
		        } else if (id == 204) {
		        	// Mot de passe oublié Valider
		            retrievePassword();
		        } else if (id == 205) {
		        	// INSCRIPTION Valider
		            if (isNetworkOnline()) createAccount();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 206) {
		        	// INSCRIPTION Déjà un compte
		            connexionScreen();
		        } else if (id == 207) {
		        	// SETPARRAIN Valider
		            if (isNetworkOnline()) setParrain();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 208) {
		        	// SETPARRAIN Popup
		            popupSetParrain();
		        } else if (id == 209) {
		        	// SETNEWSLETTER Popup
		            popupNewsletter();
		        } else if (id == 210) {
		        	// SETNEWSLETTER Valider
		            if (isNetworkOnline()) updateNewsletter();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 301) {
		        	// DECONNEXION
		        	preferences.edit().remove("userToken").commit();
		        	// Logout removes the token first, then every profile and share key; the email
		        	// key is left stored. Each removal is committed separately and synchronously.
		        	preferences.edit().remove("stars").commit();
		        	preferences.edit().remove("prenom").commit();
		        	preferences.edit().remove("nom").commit();
		        	preferences.edit().remove("parrain").commit();
		        	preferences.edit().remove("shareTwitterStar").commit();
		        	preferences.edit().remove("shareFacebookStar").commit();
		        	preferences.edit().remove("contact").commit();
		        	preferences.edit().remove("partner").commit();
		        	
		        	// Clears the user action list held by the application, which login fills from
		        	// the server reply.
		        	appState.userActionsEmpty();
		        	
		        	DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MonCompte.this);
		        	// The star count and the two share flags are then restored from the data kept
		        	// for the device without an account. The tw and fb values are stored as true
		        	// when greater than zero.
		        	int stars = myDbHelper.getStarsNoConnected();
		        	preferences.edit().putInt("stars", stars).commit();
	        		Map<String, Object> noAccountInfos = myDbHelper.getNoAccountInfos();
	        		preferences.edit().putBoolean("shareTwitterStar", (Integer)noAccountInfos.get("tw") > 0).commit();
	        		preferences.edit().putBoolean("shareFacebookStar", (Integer)noAccountInfos.get("fb") > 0).commit();
		        	
		        	// The episode list is loaded if needed and reset before the offline unlocks
		        	// are applied again, so episodes unlocked only by the account become locked
		        	// once more.
		        	if (myDbHelper.episodes == null) myDbHelper.readEpisodesFromDatabase();
		        	myDbHelper.resetEpisodesParams();
		        	// The episodes value is a semicolon-separated list of episode numbers. For
		        	// example "3;7" gives "3" and "7", and an empty value gives one empty string,
		        	// which the equals check skips. String.split drops trailing empty pieces, so
		        	// "3;7;" also gives two entries.
		        	String[] videoUnlocked = ((String)noAccountInfos.get("episodes")).split(";");
		        	if (videoUnlocked.length > 0) {
		    			for (String s : videoUnlocked) {
		    				// Each number is mapped to an episode through episodesByNum, and
		    				// unlockEpisode is called with all three boolean arguments true. A
		    				// non-numeric piece throws NumberFormatException from Integer.valueOf.
		    				if (!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s).intValue()), true, true, true);
		    			}
		    		}
		        	myDbHelper.close();
		        	
		        	Toast.makeText(getApplicationContext(), R.string.coindesparents_moncompte_deconnexion, Toast.LENGTH_LONG).show();
		            // Only one library screen is flagged for refresh: Bibliotheque when its active
		            // flag is set, otherwise BibliothequeZoom.
		            if (Bibliotheque.active) Bibliotheque.refresh = true;
		            else if (BibliothequeZoom.active) BibliothequeZoom.refresh = true;
		        	// The popup is not removed here. Logout is only reachable from the connected
		        	// panel, which does not normally have a popup open.
		        	connexionScreen();
		        } else if (id == 501) {
		        	// PopupClose
		            if (popup != null) rl.removeView(popup);
		        } else if (id == 502) {
		        	// PopupValidation
		        } else if (id == 601) {
		        	// modifyNomPrenom modifier
		        	switchScreen(modifyNomPrenom, 1);
		        } else if (id == 602) {
		        	// modifyEmail modifier
		        	switchScreen(modifyEmail, 1);
		        } else if (id == 603) {
		        	// modifyPassword modifier
		        	switchScreen(modifyPassword, 1);
		        } else if (id == 701) {
		        	// modifyNomPrenom valider
		           	if (isNetworkOnline()) modifyNomPrenom();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 702) {
		        	// modifyEmail valider
		           	if (isNetworkOnline()) modifyEmail();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 703) {
		        	// modifyPassword valider
		           	if (isNetworkOnline()) modifyPassword();
		            else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
		        } else if (id == 704) {
		        	// modifyPassword annuler
		        	switchScreen(modifyPassword, 0);
		        }
			}
			// Consuming every event also stops the platform's click handling from running on these
			// views.
			return true;
		}	
	};
	
	/**
	 * Requests a password reset for the email in field 103 and shows the result popup with the
	 * returned code. A reply without an integer code is only logged and no popup appears.
	 */
	private void retrievePassword() {
		// lang is appended to the query without encoding. When no lang is stored, string
		// concatenation writes the text null.
		String lang = preferences.getString("lang", null);
		EditText email = (EditText) rl.findViewById(103);

		// This method checks the network itself, since id 204 calls it without a check.
		if (isNetworkOnline()) {
			AsyncHttpClient client = new AsyncHttpClient();
			try {
				client.get("http://accounts-api.example/api/api.php?act=retrievePassword&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&lang=" + lang,
						new JsonHttpResponseHandler() {
				    @Override
				    public void onSuccess(JSONObject response) {
			    		try {
			    			// The code is passed as is: 1 means sent, and 2 or 3 select an error
			    			// message in popupRetrievePasswordResultWithCode.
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
		} else Toast.makeText(getApplicationContext(), R.string.inscription_noconnexion_titre, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Sends the sign-up form to the API. Code 1 stores the returned token and profile, resets the
	 * episode parameters and opens the result popup; other codes open the same popup with their
	 * error.
	 */
	private void createAccount() {
		String lang = preferences.getString("lang", null);
		// All six views are looked up from rl, so the sign-up form must be the panel on screen. A
		// missing view makes the later getText call fail.
		EditText email = (EditText) rl.findViewById(101);
		EditText pass = (EditText) rl.findViewById(102);
		EditText nom = (EditText) rl.findViewById(103);
		EditText prenom = (EditText) rl.findViewById(104);
		CheckBox contact = (CheckBox) rl.findViewById(105);
		CheckBox partner = (CheckBox) rl.findViewById(106);
		
		// The device identifier and model are sent with the account data. The model is
		// URL-encoded, while the identifier is appended as returned.
		String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceModel = android.os.Build.MODEL;
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			// Every free-text field is URL-encoded as UTF-8. The checkboxes are sent as 1 or 0,
			// for example both checked gives contact=1 and partner=1.
			client.get("https://api.example/api/api.php?act=createAccount&app=didou&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&motdepasse=" + URLEncoder.encode(pass.getText().toString(), "UTF-8") + "&lang=" + lang + "&nom=" + URLEncoder.encode(nom.getText().toString(), "UTF-8") + "&prenom=" + URLEncoder.encode(prenom.getText().toString(), "UTF-8") + "&contact=" + (contact.isChecked() ? 1 : 0) + "&partner=" + (partner.isChecked() ? 1 : 0) + "&uid=" + deviceUuid + "&device=" + URLEncoder.encode(deviceModel, "UTF-8"),
					new JsonHttpResponseHandler() {
	    		@Override
	    		public void onSuccess(JSONObject response) {
	    			try {
	    				int code = response.getInt("code");
	    				// Only code 1 writes to preferences. Other codes go straight to the result
	    				// popup with no stored change.
	    				if (code == 1) {
		    				preferences.edit().putString("userToken", response.getString("token")).commit();
		    				preferences.edit().putString("email", response.getString("email")).commit();
		    				// A new account always starts at one star, whatever the reply holds,
		    				// while login takes the count from the server.
		    				preferences.edit().putInt("stars", 1).commit();
		    				if (!response.isNull("prenom")) preferences.edit().putString("prenom", response.getString("prenom")).commit();
		    				else preferences.edit().remove("prenom").commit();
		    				if (!response.isNull("nom")) preferences.edit().putString("nom", response.getString("nom")).commit();
		    				else preferences.edit().remove("nom").commit();
		    				// Each optional field is written when present and removed when JSON
		    				// null. For example "contact":0 stores false and "contact":2 stores
		    				// true, so no value from an earlier account survives.
		    				if (!response.isNull("contact")) preferences.edit().putBoolean("contact", ((response.getInt("contact") > 0) ? true : false)).commit();
		    				else preferences.edit().remove("contact").commit();
		    				if (!response.isNull("partner")) preferences.edit().putBoolean("partner", ((response.getInt("partner") > 0) ? true : false)).commit();
		    				else preferences.edit().remove("partner").commit();
		    				
		        	        // The database is opened before resetEpisodesParams. An SQLException
		        	        // is rethrown unchanged, which ends this callback before the popup is
		        	        // shown.
		        	        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MonCompte.this);
		        	        try {
		        	        	myDbHelper.openDataBase();
		        	        } catch (SQLException sqle) {
		        	        	throw sqle;
		        	        }
		        	        myDbHelper.resetEpisodesParams();
		        	        myDbHelper.close();
		        	        
		        		// Only one library screen is flagged for refresh: Bibliotheque when
		        		// active, otherwise BibliothequeZoom.
		        		if (Bibliotheque.active) Bibliotheque.refresh = true;
				        else if (BibliothequeZoom.active) BibliothequeZoom.refresh = true;
	    				}
	    				// Called for every code. For code 1 the popup also rebuilds the connected
	    				// panel.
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
	 * Sends the login form. On code 1 it stores the profile, rebuilds the episode unlocks and
	 * stars from the reply, loads the user actions, and then shows the connected panel and a
	 * result popup. Both callbacks dismiss the loading dialog the touch handler opened.
	 */
	private void loginAccount() {
		
		EditText email = (EditText) rl.findViewById(101);
		EditText pass = (EditText) rl.findViewById(102);
		
		String deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceModel = android.os.Build.MODEL;
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.get("https://api.example/api/api.php?act=loginAccount&app=didou&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8") + "&motdepasse=" + URLEncoder.encode(pass.getText().toString(), "UTF-8") + "&uid=" + deviceUuid + "&device=" + URLEncoder.encode(deviceModel, "UTF-8"),
			new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						// A reply missing any key that is read with getInt, getString or
						// getJSONArray throws JSONException. That skips the rest of the block and
						// the result popup, and leaves only the dialog dismissal below.
						int code = response.getInt("code");
						if (code == 1) {
							preferences.edit().putString("userToken", response.getString("token")).commit();
		    				preferences.edit().putString("email", response.getString("email")).commit();
		    				// The star count comes from the server and replaces the local one.
		    				preferences.edit().putInt("stars", response.getInt("stars")).commit();
		    				if (!response.isNull("prenom")) preferences.edit().putString("prenom", response.getString("prenom")).commit();
		    				else preferences.edit().remove("prenom").commit();
		    				if (!response.isNull("nom")) preferences.edit().putString("nom", response.getString("nom")).commit();
		    				else preferences.edit().remove("nom").commit();
		    				if (!response.isNull("parrain")) preferences.edit().putString("parrain", response.getString("parrain")).commit();
		    				else preferences.edit().remove("parrain").commit();
		    				if (!response.isNull("contact")) preferences.edit().putBoolean("contact", ((response.getInt("contact") > 0) ? true : false)).commit();
		    				else preferences.edit().remove("contact").commit();
		    				if (!response.isNull("partner")) preferences.edit().putBoolean("partner", ((response.getInt("partner") > 0) ? true : false)).commit();
		    				else preferences.edit().remove("partner").commit();
		    				
		        	        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(MonCompte.this);
		        	        try {
		        	        	myDbHelper.openDataBase();
		        	        } catch (SQLException sqle) {
		        	        	throw sqle;
		        	        }
				        	// The episode list is loaded if needed, then reset, so the unlock
				        	// lists below are applied on a clean state rather than added to the
				        	// previous user's.
				        	if (myDbHelper.episodes == null) myDbHelper.readEpisodesFromDatabase();
		        	        myDbHelper.resetEpisodesParams();
		        	        // Each list is a semicolon-separated string of episode numbers. For
		        	        // example "2;5" calls unlockEpisode for episodes 2 and 5, and an empty
		        	        // string gives one empty piece, which is skipped. Each list sets a
		        	        // different one of the three boolean arguments: the first for
		        	        // videoUnlocked, the second for gameUnlocked and the third for
		        	        // dicoUnlocked.
		        	        String[] videoUnlocked = ((String)response.get("videoUnlocked")).split(";");
		        	        if (videoUnlocked.length > 0) {
								for (String s : videoUnlocked) {
									if (!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s).intValue()), true, false, false);
								}
		    				}
		        	        String[] gameUnlocked = ((String)response.get("gameUnlocked")).split(";");
		        	        if (gameUnlocked.length > 0) {
								for (String s : gameUnlocked) {
									if (!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s).intValue()), false, true, false);
								}
		    				}		        	 
		        	        String[] dicoUnlocked = ((String)response.get("dicoUnlocked")).split(";");
		        	        if (dicoUnlocked.length > 0) {
								for (String s : dicoUnlocked) {
									if (!s.equals("")) myDbHelper.unlockEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s).intValue()), false, false, true);
								}
		    				}
		        	        // addStarForEpisode is called once per entry, so an episode number
		        	        // listed twice is passed twice.
		        	        String[] gameStars = ((String)response.get("gameStars")).split(";");
		        	        if (gameStars.length > 0) {
								for (String s : gameStars) {
									if (!s.equals("")) myDbHelper.addStarForEpisode(myDbHelper.episodesByNum.get(Integer.valueOf(s).intValue()));
								}
		    				}
		    				// The share flags are set to true whenever the key is present and not
		    				// null, whatever its value, and removed otherwise.
		    				if (!response.isNull("twitterStar")) preferences.edit().putBoolean("shareTwitterStar", true).commit();
		    				else preferences.edit().remove("shareTwitterStar").commit();
		    				if (!response.isNull("facebookStar")) preferences.edit().putBoolean("shareFacebookStar", true).commit();
		    				else preferences.edit().remove("shareFacebookStar").commit();
	    				
		    				// The actions array replaces the application's action list. A DOACTION
		    				// broadcast is sent only when the stored list is non-empty after that.
		    				JSONArray actions = response.getJSONArray("actions");
		    				appState.setUserActionsWithArray(actions);
		    				ArrayList<Object> userActions = appState.getUserActions();
		    				if (userActions.size() > 0) {
		    					Intent i = new Intent("DOACTION");
		    					sendBroadcast(i);
		    				}
		    				
		        	        // The database is closed only after all unlocks and star updates are
		        	        // done.
		        	        myDbHelper.close();
		      		    
		        		if (Bibliotheque.active) Bibliotheque.refresh = true;
					    else if (BibliothequeZoom.active) BibliothequeZoom.refresh = true;
					    // The panel is rebuilt only on success and before the popup, so the popup
					    // is drawn over the connected panel.
					    connectedScreen();
						}
						// Called for every code, so failures show their error popup over the
						// untouched login form.
						popupLoginResultWithCode(code);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Dismissing here and in onFinish is harmless, because isShowing is checked
					// first.
					if (progress.isShowing()) progress.dismiss();
				}
				
				// onFinish runs after success and after failure alike, so the non-cancelable
				// dialog is never left on screen when the request fails.
				@Override
				public void onFinish() {
					// aussi quand la requête échoue : le loading disparait
					if (progress.isShowing()) progress.dismiss();
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the edited names from fields 103 and 104 with the stored token. On code 1 it stores
	 * the names the server returns; otherwise it shows a toast. The row is rebuilt in read mode
	 * either way.
	 */
	private void modifyNomPrenom() {
		EditText nom = (EditText) rl.findViewById(103);
		EditText prenom = (EditText) rl.findViewById(104);
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			// The token is appended without encoding, and an empty string is sent if none is
			// stored. The names are UTF-8 URL-encoded.
			client.get("https://api.example/api/api.php?act=modifyNomPrenom&userToken=" + preferences.getString("userToken","") + "&app=didou&nom=" + URLEncoder.encode(nom.getText().toString(), "UTF-8") + "&prenom=" + URLEncoder.encode(prenom.getText().toString(), "UTF-8"),
				new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						int code = response.getInt("code");
						// The stored values come from the reply, not from the fields, so the row
						// shows what the server accepted. A JSON null removes the key, which makes
						// the row fall back to the gray hints.
						if (code == 1) {
							if (!response.isNull("prenom")) preferences.edit().putString("prenom", response.getString("prenom")).commit();
							else preferences.edit().remove("prenom").commit();
							if (!response.isNull("nom")) preferences.edit().putString("nom", response.getString("nom")).commit();
							else preferences.edit().remove("nom").commit();
						} else Toast.makeText(getApplicationContext(), R.string.inscription_modiferror, Toast.LENGTH_LONG).show();
	    				// Rebuilding in read mode also removes ids 103 and 104 from the tree until
	    				// the row is edited again.
	    				switchScreen(modifyNomPrenom, 0);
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
	 * Sends the new email from field 101 with the stored token. On code 1 it stores the email the
	 * reply returns; otherwise it shows a toast. The row returns to read mode either way.
	 */
	private void modifyEmail() {
		EditText email = (EditText) rl.findViewById(101);
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.get("https://api.example/api/api.php?act=modifyEmail&userToken=" + preferences.getString("userToken","") + "&app=didou&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8"),
			new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						int code = response.getInt("code");
						// The stored email comes from the reply, so the read-mode row shows the
						// server's value.
						if (code == 1) {
							if (response.getString("email") != null) preferences.edit().putString("email", response.getString("email")).commit();
							else preferences.edit().remove("email").commit();
						} else Toast.makeText(getApplicationContext(), R.string.inscription_modiferror, Toast.LENGTH_LONG).show();
						// After a failure, the read-mode row shows the previously stored email
						// again.
						switchScreen(modifyEmail, 0);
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
	 * Sends the old password (102) and the new one (108) with the stored token. A code other than
	 * 1 shows a toast, and nothing is stored locally in either case.
	 */
	private void modifyPassword() {
		EditText oldpass = (EditText) rl.findViewById(102);
		EditText newpass = (EditText) rl.findViewById(108);
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.get("https://api.example/api/api.php?act=modifyPassword&userToken=" + preferences.getString("userToken","") + "&app=didou&oldpass=" + URLEncoder.encode(oldpass.getText().toString(), "UTF-8") + "&newpass=" + URLEncoder.encode(newpass.getText().toString(), "UTF-8"),
				new JsonHttpResponseHandler() {
			    @Override
			    public void onSuccess(JSONObject response) {
		    		try {
		    			int code = response.getInt("code");
		    			// The row returns to read mode on every reply, which discards both
		    			// password fields.
		    			if (code != 1) Toast.makeText(getApplicationContext(), R.string.inscription_modiferror, Toast.LENGTH_LONG).show();
	    				switchScreen(modifyPassword, 0);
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
	 * Sends the email in field 107 as the user's parrain. On code 1 it stores the returned parrain
	 * and star count and rebuilds the connected panel; the result popup is then shown for any
	 * code.
	 */
	private void setParrain() {
		// Field 107 exists in both parrain popups, and only one popup is in rl at a time, so the
		// lookup finds the field the user just filled.
		EditText email = (EditText) rl.findViewById(107);
		// A missing token is concatenated as the text null.
		String userToken = preferences.getString("userToken",  null);
		
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.get("https://api.example/api/api.php?act=setParrain&app=didou&userToken=" + userToken + "&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8"),
			new JsonHttpResponseHandler()
			{
				@Override
				public void onSuccess(JSONObject response) {
		    		try {
		    			int code = response.getInt("code");
		    			// Rebuilding the connected panel replaces the parrain button with the
		    			// label, since parrain is now stored.
		    			if (code == 1) {
		    				preferences.edit().putString("parrain", response.getString("parrain")).commit();
		    				preferences.edit().putInt("stars", response.getInt("stars")).commit();
		    				connectedScreen();
		    			}
		    			// This replaces the input popup with the result popup. On error, its retry
		    			// button (208) reopens an empty input popup.
		    			popupSetParrainResultWithCode(code);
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
	 * Sends the checkbox states of the newsletter popup as 1 or 0 with the stored token. On code 1
	 * it stores the returned flags and closes the popup; otherwise it shows a toast and leaves the
	 * popup open.
	 */
	private void updateNewsletter() {
		// Ids 105 and 106 are looked up from rl; the popup must still be attached when the button
		// is released.
		CheckBox contact = (CheckBox) rl.findViewById(105);
		CheckBox partner = (CheckBox) rl.findViewById(106);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("https://api.example/api/api.php?act=updateNewsletter&app=didou&userToken=" + preferences.getString("userToken","") + "&contact=" + (contact.isChecked() ? 1 : 0) + "&partner=" + (partner.isChecked() ? 1 : 0),
		new JsonHttpResponseHandler()
		{
			@Override
			public void onSuccess(JSONObject response) {
				try {
					int code = response.getInt("code");
					// The flags are stored from the reply, using the same rule as login: a value
					// greater than zero gives true, and a JSON null removes the key.
					if (code == 1) {
						if (!response.isNull("contact")) preferences.edit().putBoolean("contact", ((response.getInt("contact") > 0) ? true : false)).commit();
	    				else preferences.edit().remove("contact").commit();
	    				if (!response.isNull("partner")) preferences.edit().putBoolean("partner", ((response.getInt("partner") > 0) ? true : false)).commit();
	    				else preferences.edit().remove("partner").commit();
	    				// The popup is closed only on success, so after an error the user can
	    				// change the boxes and confirm again.
	    				if (popup != null) rl.removeView(popup);
					} else {
						Toast.makeText(getApplicationContext(), R.string.inscription_modiferror, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}	
	
	/**
	 * Arrays.binarySearch gives a defined result only if haystack is sorted in the natural order
	 * of its elements and they are mutually Comparable. It returns true when the index found is
	 * zero or more.
	 */
	public static boolean in_array(Object needle, Object[] haystack) {
		return Arrays.binarySearch(haystack, needle) >= 0;
	}
	
	/**
	 * Reports whether the mobile or the wifi network is in the CONNECTED state. Other network
	 * types are not checked, and any exception while querying is logged and treated as offline.
	 */
	public boolean isNetworkOnline() {
		boolean status=false;
		try{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(
		    Context.CONNECTIVITY_SERVICE);
			// Mobile is checked first, and wifi is queried only when mobile is absent or not
			// connected.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
				status= true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
			status= true;
			}
		}catch(Exception e){
			// Returning false on any exception means callers show the no-connection toast instead
			// of sending a request.
			e.printStackTrace();
			return false;
		}
		return status;
	}
	
    public void onDestroy () {
        // Unregisters the receiver registered in onCreate before the activity is destroyed, so
        // broadcasts stop reaching this instance.
        unregisterReceiver(verifyUserReceiver);
        super.onDestroy ();
    }
}
