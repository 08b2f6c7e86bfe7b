/*
 * Shows the episode library screen. On creation it loads the episode list from the database, then
 * builds a full-screen layout in code: a four-page pager of episode cards, a row of menu buttons,
 * a star counter and a bottom web banner. Every position and size is given in a 1024x768 design
 * space and scaled by the width and height ratios. The pager adapter reads the episodes back
 * through getEpisodes and calls the paging and zoom methods here on touch. onResume and a
 * broadcast receiver keep the star label current, and onRestart relaunches the screen when the
 * refresh flag is set or the stored language has changed.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;
import java.util.ArrayList;

public class Bibliotheque extends Activity {
	
	/**
	 * True from onCreate until onDestroy; it is static, so it is shared by every instance and can
	 * be read without one.
	 */
	static boolean active = false;
	/**
	 * When set, the next onRestart relaunches the screen; onDestroy clears it again.
	 */
	static boolean refresh = false;
	
	/**
	 * Filled once in onCreate from the database helper; the pager adapter reads it through
	 * getEpisodes to build its pages.
	 */
	public ArrayList<Episode> episodes;
	
	BroadcastReceiver verifyUserReceiver;
	
	int width, height;
	RelativeLayout rl;
	/**
	 * Scale factors from the 1024x768 design space to the real screen; a 2048x1536 display gives
	 * 2.0 for both, so the 199-wide logo becomes 398 pixels.
	 */
	float Wratio, Hratio;
	
	ViewPager myPager;
	
	WebView wv;
	
	/**
	 * Language code read once in onCreate; onRestart compares it with the stored value to detect a
	 * change.
	 */
	String lang;
	SharedPreferences preferences;
	
	TextView labelEtoiles;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        active = true;
        
    	MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Bibliotheque");
        
        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
             
        try {             
        	// An IOException here is turned into an Error, so the screen cannot start without a
        	// database.
        	myDbHelper.createDataBase();             
        } catch (IOException ioe) {
        	throw new Error("Unable to create database");
        }
        try {             
            myDbHelper.openDataBase();        
        } catch(SQLException sqle) {
        	throw sqle;        
        }
        
        // Loads the episodes into the helper's list; the reference is taken before close and kept
        // for the pager.
        myDbHelper.readEpisodesFromDatabase();
        episodes = myDbHelper.episodes;
        myDbHelper.close();
        
        
        // Window features have to be requested before setContentView, which comes at the end of
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	lang = preferences.getString("lang", null);
    	
		rl = new RelativeLayout(this);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize is missing on older platforms, so the NoSuchMethodError falls back to
		// the older width and height getters.
		try {
		    display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
		    size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
		Wratio = width/1024f;
		Hratio = height/768f;
		
		myPager = new ViewPager(this);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
		myPager.setLayoutParams(params2);
		
		BibliothequePagerAdapter adapter = new BibliothequePagerAdapter(); 
		myPager.setAdapter(adapter);
		
		Intent intent = getIntent();
		// Restores the page that onRestart passes when it relaunches the screen; a fresh launch
		// starts on page 0.
		int currentItem = intent.getIntExtra("currentItem", 0);
		myPager.setCurrentItem(currentItem);
		
		rl.addView(myPager);
		
		ImageView logo = new ImageView(this);
    	// The logo depends on the language: fr picks one image and any other value picks the
    	// other.
    	if(lang.equals("fr")) logo.setImageResource(R.drawable.bibliotheque_logo_didou);
    	else logo.setImageResource(R.drawable.bibliotheque_logo_louie);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(199f*Wratio), (int)(87f*Hratio));
    	params.leftMargin = (int)(13f*Wratio);
    	params.topMargin = (int)(25f*Hratio);
    	rl.addView(logo, params);
    	
    	
    	params = new RelativeLayout.LayoutParams((int)(117f*Wratio), (int)(117f*Hratio));
    	params.leftMargin = (int)(237f*Wratio);
    	params.topMargin = (int)(20f*Hratio);
    	ImageView pictoDico = new ImageView(this);
    	pictoDico.setImageResource(R.drawable.bibliotheque_picto_dico);
    	// The ids 1 to 4 given to the menu buttons are what menuButtonClick switches on to choose
    	// where to go.
    	pictoDico.setId(1);
    	pictoDico.setOnTouchListener(menuButtonClick);
    	rl.addView(pictoDico, params);
        
    	
    	int stars = preferences.getInt("stars", 0);
		
    	Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/arlrdbd.ttf");
		
		RelativeLayout layoutEtoiles = new RelativeLayout(this);
    	// The star box is sized in height units only, 132*Hratio wide, and the margin adds half
    	// the gap between its width-scaled slot and its real width to center it; on 1280x768,
    	// Wratio 1.25 and Hratio 1 give 547.5 + (165 - 132)/2 = 564.
    	params = new RelativeLayout.LayoutParams((int)(132f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = (int)(438f*Wratio + ((132f*Wratio - 132f*Hratio)/2));
    	params.topMargin = (int)(20f*Hratio);
    	layoutEtoiles.setLayoutParams(params);
    	layoutEtoiles.setOnTouchListener(menuButtonClick);
    	layoutEtoiles.setId(2);
    	rl.addView(layoutEtoiles);
    	
    	ImageView pictoEtoiles = new ImageView(this);
    	params = new RelativeLayout.LayoutParams((int)(132f*Hratio), (int)(117f*Hratio));
    	params.leftMargin = 0;
    	params.topMargin = 0;
    	pictoEtoiles.setImageResource(R.drawable.bibliotheque_picto_etoiles);
    	layoutEtoiles.addView(pictoEtoiles, params);

    	labelEtoiles = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(25f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(96f*Hratio);
		params.topMargin = (int)(13f*Hratio);
		labelEtoiles.setLayoutParams(params);
		labelEtoiles.setText(String.valueOf(stars));
		labelEtoiles.setTypeface(tf);
		labelEtoiles.setSingleLine(true);
		labelEtoiles.setPadding(0, 0, 0, 0);
		labelEtoiles.setGravity(Gravity.CENTER);
	    // determineMaxTextSize returns an unscaled size, so it is multiplied by Hratio here to get
	    // pixels.
	    labelEtoiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, determineMaxTextSize(String.valueOf(stars), (25f*Hratio), 20f)*Hratio);
		layoutEtoiles.addView(labelEtoiles);


    	
    	params = new RelativeLayout.LayoutParams((int)(115f*Wratio), (int)(123f*Hratio));
    	params.leftMargin = (int)(650f*Wratio);
    	params.topMargin = (int)(15f*Hratio);
    	ImageView pictoClub = new ImageView(this);
    	pictoClub.setImageResource(R.drawable.bibliotheque_picto_club_didou);
    	pictoClub.setId(3);
    	pictoClub.setOnTouchListener(menuButtonClick);
    	rl.addView(pictoClub, params);
    	
    	params = new RelativeLayout.LayoutParams((int)(120f*Wratio), (int)(121f*Hratio));
    	params.leftMargin = (int)(842f*Wratio);
    	params.topMargin = (int)(20f*Hratio);
    	ImageView pictoCoin = new ImageView(this);
    	// The parents' button image is looked up by name, picto_coin_ followed by the language
    	// code.
    	int resID = getResources().getIdentifier("picto_coin_" + lang, "drawable", getPackageName());
    	pictoCoin.setImageResource(resID);
    	pictoCoin.setId(4);
    	pictoCoin.setOnTouchListener(menuButtonClick);
    	rl.addView(pictoCoin, params);
    	
    	wv = new WebView(this);
    	wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
    	// Banner height is a fixed fraction of the width, 66/1024; a 1024x768 screen gives 66
    	// pixels and a top margin of 768 + 1 - 66 = 703, which pins the banner to the bottom edge.
    	float hauteur = 0.064453125f * width; //ratio de la bannière
    	params = new RelativeLayout.LayoutParams(width, (int)hauteur);
    	params.leftMargin = 0;
    	params.topMargin = (int)(height + 1 - hauteur);
    	wv.loadUrl("http://apps.studio.example/android/library/"+lang+".html");
    	wv.setBackgroundColor(Color.TRANSPARENT);
    	wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	rl.addView(wv, params);
    	
    	
    	
    	
    	// The banner is hidden when there is no connection; onResume checks again each time the
    	// screen returns.
    	if(!isNetworkOnline()) wv.setVisibility(View.GONE);

        setContentView(rl);
        
        // Create a IntentFilter Instance
        IntentFilter intentFilter = new IntentFilter();
         
        // Add the star count update action
        intentFilter.addAction("UPDATE_VERIFYUSER");
        
        // Register Broadcast Receiver
        verifyUserReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	// Rereads the star count from preferences whenever an UPDATE_VERIFYUSER broadcast
            	// arrives.
            	labelEtoiles.setText(String.valueOf(preferences.getInt("stars", 0)));
            }
        };
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(verifyUserReceiver, intentFilter);
        
    }
	
	/**
	 * Finds a font size that fits the text within maxWidth pixels in the app font. It lowers size
	 * by one before each measurement, scaled by Hratio, until the measured width is no longer
	 * above maxWidth, and returns the unscaled size. The first size tried is one below the given
	 * size, so a start of 20 yields at most 19.
	 */
	private float determineMaxTextSize(String text, float maxWidth, float size){
		Paint paint = new Paint();
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/arlrdbd.ttf");
		paint.setTypeface(tf);
	    do {
	        paint.setTextSize(--size*Hratio);
	    } while(paint.measureText(text) > maxWidth);
	    return size;
	}
	
	@Override
    public void onStart() {
        super.onStart();
        
        // Sends a screen view hit for the screen name set on the tracker in onCreate.
        MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Stars may have changed on another screen, so the label is refreshed on each resume,
    	// together with banner visibility.
    	labelEtoiles.setText(String.valueOf(preferences.getInt("stars", 0)));
    	if(isNetworkOnline())wv.setVisibility(View.VISIBLE);
    	else wv.setVisibility(View.GONE);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();

        // Relaunches this screen when refresh is set or the stored language differs from the one
        // read at creation. It reuses the same intent with the current page added, finishes this
        // instance first, and the zero transition hides the swap.
        if(refresh || !lang.equals(preferences.getString("lang", null))) //il faut refresh
        {
            Intent intent = new Intent( getIntent() );
            intent.putExtra( "currentItem", myPager.getCurrentItem() );
        	finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }
	
	public void setCurrentPagerItem(int item)
	{
		myPager.setCurrentItem(item);
	}
	
	public void nextPagerItem()
	{
		int actual = myPager.getCurrentItem();
		myPager.setCurrentItem(actual+1);
	}
	
	public void prevPagerItem()
	{
		int actual = myPager.getCurrentItem();
		myPager.setCurrentItem(actual-1);
	}
	
	public ArrayList<Episode> getEpisodes()
	{
		return episodes;
	}
	
	/**
	 * Opens the zoom screen at the given episode index, passed as begin, and finishes this screen,
	 * so coming back means a new library instance.
	 */
	public void viewBibliothequeZoomBegin(int begin, boolean buy)
	{
    	Intent intent = new Intent(this, BibliothequeZoom.class);
    	intent.putExtra("begin", begin);
    	intent.putExtra("buy", buy);
    	startActivity(intent);
    	overridePendingTransition(0, 0);
    	finish();
	}
	
	public void viewEtoile() {
	    // The button sound plays only when the soundeffects preference is exactly on; a missing
	    // key counts as off.
	    String sound = preferences.getString("soundeffects", "off");
	    if(sound.equals("on"))
	    	SoundEffect.buttonSound(this);
		Intent intent = new Intent(this, Etoiles.class);
		startActivity(intent);
	}
	
	public void viewDico() {
		String sound = preferences.getString("soundeffects", "off");
		if(sound.equals("on"))
			SoundEffect.buttonSound(this);
	    	Intent intent = new Intent(this, Dico.class);
	    	intent.putExtra("from", "Bibliotheque");
	    	startActivity(intent);
	}
	
	public void viewClubDidou() {
		String sound = preferences.getString("soundeffects", "off");
		if(sound.equals("on"))
		        SoundEffect.buttonSound(this);
    		Intent intent = new Intent(this, ClubDidou.class);
    		startActivity(intent);
	}
	
	public void viewCoinDesParents() {
		String sound = preferences.getString("soundeffects", "off");
		if(sound.equals("on"))
		        SoundEffect.buttonSound(this);
    		Intent popupIntent = new Intent(this, PopupActivity.class);
    		popupIntent.putExtra("popupToLaunch", 6);
         	startActivity(popupIntent);
    		overridePendingTransition(0, 0);
	}
	
	/**
	 * Shared by the four menu buttons. A press plays the press animation, and a release, cancel or
	 * hover exit plays the reverse. Only a release opens the screen that matches the view id. It
	 * returns true for every event, so the view keeps receiving the rest of the gesture.
	 */
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
	    		Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
	    		// setFillAfter keeps the view in the animation's end state until the release
	    		// animation replaces it.
	    		menupicto_scale.setFillAfter(true);
	    		view.startAnimation(menupicto_scale);
	    	}
			else if(event.getActionMasked() == MotionEvent.ACTION_UP
			|| event.getActionMasked() == MotionEvent.ACTION_CANCEL
			|| event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT)
			{
	    		Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
	    		menupicto_scale.setFillAfter(true);
	    		view.startAnimation(menupicto_scale);
	    	}
			
			if(event.getActionMasked() == MotionEvent.ACTION_UP)
			{
				if(view.getId() == 1){
					viewDico();
				}
				else if(view.getId() == 2){
					viewEtoile();
				}
				else if(view.getId() == 3){
					viewClubDidou();
				}
				else if(view.getId() == 4) {
					viewCoinDesParents();
				}
			}
			return true;
		}
	};
	
	/**
	 * Checks the mobile and Wi-Fi networks for CONNECTED state. Any exception counts as
	 * offline.
	 */
	public boolean isNetworkOnline() {
	    boolean status = false;
	    try{
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        // The mobile network is checked first; Wi-Fi is queried only when mobile is not
	        // connected.
	        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
	            status= true;
	        } else {
	            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	            if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
	                status= true;
	            }
	      } catch(Exception e){
	          e.printStackTrace();  
	          return false;
	      }
	    return status;
	}
	
	@Override
	protected void onDestroy()
	{
		active = false;
		// Clears both static flags so a later instance starts with no pending refresh.
		refresh = false;
		
		unregisterReceiver(verifyUserReceiver); //désenregistrer le broadcast receiver
		
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		Log.d("CDA", "onBackPressed Called");
		// The back key is swallowed, so it never leaves this screen.
		return;
	}


}
