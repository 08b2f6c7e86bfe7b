/*
 * Builds a settings screen in code where the user taps flag images to pick the app language, the
 * video audio language and the subtitle language, and switches sound effects on or off. onCreate
 * reads the current choices from the default shared preferences. It draws a selection frame over
 * each chosen flag, using the positions map, whose keys join a group prefix to a language code.
 * The flags and the back button share one touch listener that scales the view on press and acts on
 * release according to the view id. That action writes the choice back to preferences and moves
 * the frame. An app-language change also updates the resource locale, sends the choice to remote
 * endpoints and restarts the activity.
 */
package com.brivatro.didouvod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Langs extends Activity {

	RelativeLayout rl;
	/**
	 * Scratch layout params, replaced for almost every view built in onCreate; each view keeps the
	 * instance it was given.
	 */
	RelativeLayout.LayoutParams params;
	/**
	 * Frame placements keyed by group prefix plus language code, e.g. "videoLanges" or
	 * "subLangno"; the keys must match the codes stored in preferences.
	 */
	Map<String, RelativeLayout.LayoutParams> positions;
	ImageView videoLangSelection;
	ImageView subLangSelection;
	ImageView appLangSelection;
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
	SharedPreferences preferences;
	/**
	 * Screen size in pixels, read once in onCreate.
	 */
	int width, height;
    /**
     * Scale factors from the 1024x768 design grid to the real screen; every size and margin below
     * is a grid value multiplied by one of them.
     */
    float Hratio, Wratio;
    
    
    
    /**
     * Lays out every view with absolute margins in a single RelativeLayout, so nothing depends on
     * XML layouts.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Sets the Google Analytics screen dimension
    	MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Choix des Langues");
        
        // Go fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, which is why this comes first
        // and the content is only set at the end of the method.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Get screen measurements and ratios
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
		// Display.getSize does not exist on old platform versions; the catch falls back to the
		// deprecated getWidth/getHeight there.
		try {
	        display.getSize(size);
		} catch (NoSuchMethodError err) {
	        size.x = display.getWidth();
	        size.y = display.getHeight();
		}
		width = size.x;
        height = size.y;
        // For a 1280x800 screen, Wratio is 1.25 and Hratio is about 1.0417, so a grid margin of
        // 709/2 = 354.5 becomes (int)(354.5*1.25) = 443 pixels.
        Wratio = (float)width / 1024;
        Hratio = (float)height / 768;
        
		// Create relative layout
        rl = new RelativeLayout(this);
		// Full-screen params for the root, also used for the background image added right after.
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);

    	// Set background image
		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ScaleType.FIT_XY);
        rl.addView(background, params);

		// Add back button
        params = new RelativeLayout.LayoutParams((int)(117*Wratio), (int)(117*Hratio));
        params.leftMargin = (int)(79*Wratio);
        params.topMargin = (int)(10*Hratio);
		ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.picto_retour);
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome, params);
		
		// Typeface (font) creation
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		// Title
		TextView titreLangsLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(60*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(40*Hratio);
		// Looks the title string up by resource name at run time and upper-cases it with the
		// default locale.
		String titreLangsTxt = getString(getResources().getIdentifier("coindesparents_lang_titre","string", getPackageName())).toUpperCase(Locale.getDefault());
		titreLangsLabel.setText(titreLangsTxt);
		titreLangsLabel.setTypeface(tf);
		titreLangsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50*Hratio);
		titreLangsLabel.setTextColor(Color.WHITE);
		titreLangsLabel.setGravity(Gravity.CENTER);
		titreLangsLabel.setLayoutParams(params);
		rl.addView(titreLangsLabel);
		
		// Reads parameters in the SharedPreferences file
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults when nothing is stored: no app language, French audio, no subtitles, sound
		// effects on.
		String lang = preferences.getString("lang", null);
		String video_lang = preferences.getString("video_lang", "fr");
		String video_subtitles = preferences.getString("video_subtitles", "no");
		String soundEffects = preferences.getString("soundeffects", "on");

		// Defines positions for the selection boxes
		positions = new HashMap<String, RelativeLayout.LayoutParams>();
		// Frame size is 114.5 by 80 grid units. Each other entry below copies an earlier one
		// through the MarginLayoutParams constructor, so it keeps size and top margin and only
		// changes what it sets.
		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams((int)((double)229/2*Wratio), (int)(80*Hratio));
		position.leftMargin = (int)((double)709/2*Wratio);
		position.topMargin = (int)(249*Hratio);
		positions.put("appLangfr", position);
		// The cast picks the copy constructor that keeps margins, so position2 inherits the 249
		// top margin.
		RelativeLayout.LayoutParams position2 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position);
		position2.leftMargin = (int)(480*Wratio);
		positions.put("appLanges", position2);
		RelativeLayout.LayoutParams position3 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position);
		position3.leftMargin = (int)(607*Wratio);
		positions.put("appLangen", position3);
		RelativeLayout.LayoutParams position4 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position);
		position4.leftMargin = (int)((double)709/2*Wratio);
		position4.topMargin = (int)(395*Hratio);
		positions.put("videoLangfr", position4);
		RelativeLayout.LayoutParams position5 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position4);
		position5.leftMargin = (int)(480*Wratio);
		positions.put("videoLanges", position5);
		RelativeLayout.LayoutParams position6 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position4);
		position6.leftMargin = (int)(607*Wratio);
		positions.put("videoLangen", position6);
		RelativeLayout.LayoutParams position7 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position);
		position7.leftMargin = (int)((double)709/2*Wratio);
		position7.topMargin = (int)((double)975/2*Hratio);
		positions.put("subLangfr", position7);
		RelativeLayout.LayoutParams position8 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position7);
		position8.leftMargin = (int)(480*Wratio);
		positions.put("subLanges", position8);
		RelativeLayout.LayoutParams position9 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position7);
		position9.leftMargin = (int)(607*Wratio);
		positions.put("subLangen", position9);
		RelativeLayout.LayoutParams position10 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) position7);
		position10.leftMargin = (int)((double)1463/2*Wratio);
		positions.put("subLangno", position10);

		// Application laguage label
		TextView appLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(202*Hratio);
		appLangLabel.setText(R.string.coindesparents_lang_appLang);
		appLangLabel.setTypeface(tf);
		appLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*Hratio);
		appLangLabel.setGravity(Gravity.CENTER);
		appLangLabel.setLayoutParams(params);
		rl.addView(appLangLabel);

		// App label selection box
		appLangSelection = new ImageView(this);
		appLangSelection.setImageResource(R.drawable.popup_encadrement_drapeau);
		// The key is "appLang" plus the stored code, e.g. "appLangen" gives the frame at left
		// margin 607.
		appLangSelection.setLayoutParams(positions.get("appLang"+lang));
		rl.addView(appLangSelection);
		
		// App lang FR button
		ImageView appLangFR = new ImageView(this);
        // Flag images are 74 by 49.5 units and sit inside their frame: left 375.5 against the
        // frame's 354.5 and top 263.5 against 249 in grid units.
        params = new RelativeLayout.LayoutParams((int)(74*Wratio), (int)(49.5*Hratio));
        params.leftMargin = (int)((double)751/2*Wratio);
        params.topMargin = (int)((double)527/2*Hratio);
		appLangFR.setLayoutParams(params);
		appLangFR.setImageResource(R.drawable.popup_drapeau_fr);
		appLangFR.setOnTouchListener(menuButtonClick);
		// View ids encode the group and choice: 1 is back, 1xx app language, 2xx video language,
		// 3xx subtitles; the last digit is 1 fr, 2 es, 3 en, 4 none. The touch listener branches
		// on these values.
		appLangFR.setId(101);
		rl.addView(appLangFR);
		
		// App lang ES button
		ImageView appLangES = new ImageView(this);
		// Copies the French flag params so the Spanish flag keeps size and top margin and only
		// moves right.
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(501*Wratio);
		appLangES.setLayoutParams(params);
		appLangES.setImageResource(R.drawable.popup_drapeau_es);
		appLangES.setOnTouchListener(menuButtonClick);
		appLangES.setId(102);
		rl.addView(appLangES);
		
		// App lang EN button
		ImageView appLangEN = new ImageView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(628*Wratio);
		appLangEN.setLayoutParams(params);
		appLangEN.setImageResource(R.drawable.popup_drapeau_en);
		appLangEN.setOnTouchListener(menuButtonClick);
		appLangEN.setId(103);
		rl.addView(appLangEN);
		
		// Video language label
		TextView videoLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(354*Hratio);
		videoLangLabel.setText(R.string.coindesparents_lang_videoLang);
		videoLangLabel.setTypeface(tf);
		videoLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*Hratio);
		videoLangLabel.setGravity(Gravity.CENTER);
		videoLangLabel.setLayoutParams(params);
		rl.addView(videoLangLabel);
		
		// Audio language label
		TextView audioLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(200*Wratio), (int)(35*Hratio));
		params.leftMargin = (int)((double)381/2*Wratio);
		params.topMargin = (int)(417*Hratio);
		audioLangLabel.setText(R.string.coindesparents_lang_audioLang);
		audioLangLabel.setTypeface(tf);
		audioLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
		audioLangLabel.setLayoutParams(params);
		rl.addView(audioLangLabel);
		
		// Video Lang selection box
		videoLangSelection = new ImageView(this);
		videoLangSelection.setImageResource(R.drawable.popup_encadrement_drapeau);
		// Frame placed by the stored video language, "fr" when nothing was saved.
		videoLangSelection.setLayoutParams(positions.get("videoLang"+video_lang));
		rl.addView(videoLangSelection);

		// Video Lang FR button
		ImageView videoLangFR = new ImageView(this);
        params = new RelativeLayout.LayoutParams((int)(74*Wratio), (int)(49.5*Hratio));
        params.leftMargin = (int)((double)751/2*Wratio);
        params.topMargin = (int)(412*Hratio);
		videoLangFR.setLayoutParams(params);
		videoLangFR.setImageResource(R.drawable.popup_drapeau_fr);
		videoLangFR.setOnTouchListener(menuButtonClick);
		videoLangFR.setId(201);
		rl.addView(videoLangFR);
		
		// Video Lang ES button
		ImageView videoLangES = new ImageView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(501*Wratio);
		videoLangES.setLayoutParams(params);
		videoLangES.setImageResource(R.drawable.popup_drapeau_es);
		videoLangES.setOnTouchListener(menuButtonClick);
		videoLangES.setId(202);
		rl.addView(videoLangES);

		// Video Lang EN button
		ImageView videoLangEN = new ImageView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(628*Wratio);
		videoLangEN.setLayoutParams(params);
		videoLangEN.setImageResource(R.drawable.popup_drapeau_en);
		videoLangEN.setOnTouchListener(menuButtonClick);
		videoLangEN.setId(203);
		rl.addView(videoLangEN);
		
		// Subtitles language label
		TextView subLangLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(200*Wratio), (int)(35*Hratio));
		params.leftMargin = (int)((double)381/2*Wratio);
		params.topMargin = (int)(507*Hratio);
		subLangLabel.setText(R.string.coindesparents_lang_subLang);
		subLangLabel.setTypeface(tf);
		subLangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
		subLangLabel.setLayoutParams(params);
		rl.addView(subLangLabel);
		
		// Subtitles Lang selection box
		subLangSelection = new ImageView(this);
		subLangSelection.setImageResource(R.drawable.popup_encadrement_drapeau);
		// Uses the subtitles value directly, so "no" selects the frame over the no-subtitles box.
		subLangSelection.setLayoutParams(positions.get("subLang"+video_subtitles));
		rl.addView(subLangSelection);

		// Subtitles Lang FR button
		ImageView subLangFR = new ImageView(this);
        params = new RelativeLayout.LayoutParams((int)(74*Wratio), (int)(49.5*Hratio));
        params.leftMargin = (int)((double)751/2*Wratio);
        params.topMargin = (int)(502*Hratio);
		subLangFR.setLayoutParams(params);
		subLangFR.setImageResource(R.drawable.popup_drapeau_fr);
		subLangFR.setOnTouchListener(menuButtonClick);
		subLangFR.setId(301);
		rl.addView(subLangFR);
		
		// Subtitles Lang ES button
		ImageView subLangES = new ImageView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(501*Wratio);
		subLangES.setLayoutParams(params);
		subLangES.setImageResource(R.drawable.popup_drapeau_es);
		subLangES.setOnTouchListener(menuButtonClick);
		subLangES.setId(302);
		rl.addView(subLangES);
		
		// Subtitles Lang EN button
		ImageView subLangEN = new ImageView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)(628*Wratio);
		subLangEN.setLayoutParams(params);
		subLangEN.setImageResource(R.drawable.popup_drapeau_en);
		subLangEN.setOnTouchListener(menuButtonClick);
		subLangEN.setId(303);
		rl.addView(subLangEN);
		
		// Subtitles Lang NO button
		RelativeLayout subLangNO = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.leftMargin = (int)((double)1503/2*Wratio);
		subLangNO.setLayoutParams(params);
		subLangNO.setOnTouchListener(menuButtonClick);
		subLangNO.setId(304);
		rl.addView(subLangNO);
		
		// Label of no subtitles
		TextView subLangNOLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(74*Wratio), (int)(40*Hratio));
		// Margins here are relative to the subLangNO container, not the screen.
		params.leftMargin = 0;
		params.topMargin = (int)(5*Hratio);
		subLangNOLabel.setText(R.string.popuplang_nosub);
		subLangNOLabel.setTypeface(tf);
		subLangNOLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12*Hratio);
		subLangNOLabel.setLayoutParams(params);
		subLangNOLabel.setGravity(Gravity.CENTER);
		subLangNO.addView(subLangNOLabel);

		// Sons label
		TextView sonsLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)((double)763/2*Wratio), (int)(35*Hratio));
		params.leftMargin = (int)((double)381/2*Wratio);
		params.topMargin = (int)((double)1175/2*Hratio);
		sonsLabel.setText(R.string.coindesparents_lang_sons);
		sonsLabel.setTypeface(tf);
		sonsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32*Hratio);
		sonsLabel.setLayoutParams(params);
		sonsLabel.setGravity(Gravity.RIGHT);
		rl.addView(sonsLabel);
		
		// Sons On/Off selector
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(60*Hratio));
		params.leftMargin = (int)(600*Wratio);
		params.topMargin = (int)(582*Hratio);
		ToggleButton sonsSwitch = new ToggleButton(this);
		sonsSwitch.setLayoutParams(params);
		sonsSwitch.setOnCheckedChangeListener(switchAction);
		// The listener is attached before this call, so setChecked(true) fires it and writes "on"
		// back to the same key; any other stored value leaves the toggle unchecked.
		if (soundEffects.equals("on")) { sonsSwitch.setChecked(true); }
		rl.addView(sonsSwitch);
		
		setContentView(rl);
    }


    
	// Saves preferences
	private OnCheckedChangeListener switchAction = new OnCheckedChangeListener() {
        // Stores "on" or "off" under the key that onCreate and the back button read; commit writes
        // synchronously.
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) { preferences.edit().putString("soundeffects", "on").commit(); }
            else           { preferences.edit().putString("soundeffects", "off").commit(); }
        }
	};

	
	
    // Menu button click
	private OnTouchListener menuButtonClick = new OnTouchListener() {
		// Created at construction time, before onCreate runs, so it is ready when the views
		// register it.
		public boolean onTouch(View view, MotionEvent event) {
	    	// Press plays the shrink animation and fillAfter keeps the scaled state; release,
	    	// cancel or hover exit plays the reverse animation from that state.
	    	if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
				menupicto_scale.setFillAfter(true);
				view.startAnimation(menupicto_scale);
	    	} else if ((event.getActionMasked() == MotionEvent.ACTION_UP)
	    			   || (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
	    			   || (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT)) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
				view.startAnimation(menupicto_scale);
	    	}
	    	
	    	
	    	// Actions run only on release, so a cancelled touch just restores the image.
	    	if (event.getActionMasked() == MotionEvent.ACTION_UP) {
		    	// Back button
	    		if (view.getId() == (1)) {
	    			// The click sound plays only when the stored value is exactly "on".
	    			if (preferences.getString("soundeffects", "off").equals("on")) {
	    				SoundEffect.buttonSound(view.getContext());
	    			}
	    			// Leaves through the normal back handling.
	    			onBackPressed();
	    		
	    		// App lang buttons
	    		} else if ((view.getId() == (101))
	    					|| (view.getId() == (102))
	    					|| (view.getId() == (103))) {
					// App lang preference registration
					String newLang = preferences.getString("lang", null);
	    			// This branch is entered only for ids 101 to 103, so the value read from
	    			// preferences above is always replaced here.
	    			if (view.getId() == 101) { newLang = "fr"; }
	    			else if (view.getId() == 102) { newLang = "es"; }
	    			else if (view.getId() == 103) { newLang = "en"; }
					// Committed before the reads below so they see the new code.
					preferences.edit().putString("lang", newLang).commit();
					
					// Change App language & refresh menu
					Locale locale = new Locale(newLang);
					Resources res = getResources();
					DisplayMetrics dm = res.getDisplayMetrics();
					Configuration conf = res.getConfiguration();
					conf.locale = locale;
					// Applies the locale to the app resources, so strings loaded after this,
					// including on the restarted screen, come from the new language.
					res.updateConfiguration(conf, dm);
					// Moves the frame at once, although the screen is restarted a few lines below.
					appLangSelection.setLayoutParams(positions.get("appLang"+newLang));
					
					// Report lang in server databases
					String lang = preferences.getString("lang", null);
					String userToken = preferences.getString("userToken", null);
					// The account update is sent only when a user token exists; no response
					// handler is given.
					if (userToken != null) {
						AsyncHttpClient client = new AsyncHttpClient();
						client.get("https://pushservice.example/api/api.php?act=modifyAccount&app=didou&userToken=" + userToken + "&lang=" + lang, null);
					}
					// This request is sent on every app-language change, with an empty
					// registration id when none is stored.
					AsyncHttpClient client = new AsyncHttpClient();
					client.get("https://pushservice.example/gcm/gcm.php?lang=" + lang + "&appname=DidouVOD&task=changelang"
							+ "&regId=" + preferences.getString("pushRegId", ""), null);
					
					// Flag the library activities for refresh
					if (Bibliotheque.active) {
						// Only one library screen is flagged: Bibliotheque is checked first, so
						// BibliothequeZoom is flagged only when Bibliotheque is not active.
						Bibliotheque.refresh = true;
					} else if (BibliothequeZoom.active) {
						BibliothequeZoom.refresh = true;
					}
					
					// Redraw activity
					finish();
					// Relaunches this activity with its own intent so every label is rebuilt in
					// the new language.
					startActivity(getIntent());
					// Zero animations make the restart look like an in-place redraw.
					overridePendingTransition(0, 0);

	    		// Video Lang selection
	    		} else if ((view.getId() == (201))
	    					|| (view.getId() == (202))
	    					|| (view.getId() == (203))) {
					// Lang preference registration
					String newLang = preferences.getString("lang", null);
	    			// Reached only for ids 201 to 203, so newLang is always overwritten here.
	    			if (view.getId() == 201) { newLang = "fr"; }
	    			else if (view.getId() == 202) { newLang = "es"; }
	    			else if (view.getId() == 203) { newLang = "en"; }
					SharedPreferences.Editor editor = preferences.edit();
					// Saves the global audio language, then removes the numbered entries
					// video_lang_1 to video_lang_39 one commit at a time.
					editor.putString("video_lang", newLang).commit();
					// Clear the numbered per-video language entries
					for (int i=1; i<=39; i++) {
						editor.remove("video_lang_"+i).commit();
					}
					
					// No restart here; only the frame moves and the library screen is flagged.
					videoLangSelection.setLayoutParams(positions.get("videoLang"+newLang));
					if (Bibliotheque.active) {
						Bibliotheque.refresh = true;
					} else if (BibliothequeZoom.active) {
						BibliothequeZoom.refresh = true;
					}
	    		// Subtitles Lang selection
	    		} else if ((view.getId() == (301))
	    					|| (view.getId() == (302))
	    					|| (view.getId() == (303))
	    					|| (view.getId() == (304))) {
					// Subtitles preference registration
					String newLang = preferences.getString("lang", null);
	    			// Ids 301 to 304 cover four choices; 304 stores "no", matching the "subLangno"
	    			// frame.
	    			if (view.getId() == 301) { newLang = "fr"; }
	    			else if (view.getId() == 302) { newLang = "es"; }
	    			else if (view.getId() == 303) { newLang = "en"; }
	    			else if (view.getId() == 304) { newLang = "no"; }
					SharedPreferences.Editor editor = preferences.edit();
					// Saves the global subtitle choice and removes video_subtitles_1 to
					// video_subtitles_39; no library refresh is flagged for subtitles.
					editor.putString("video_subtitles", newLang).commit();
					// Clear the numbered per-video subtitle entries
					for (int i=1; i<=39; i++) {
						editor.remove("video_subtitles_"+i).commit();
					}
					
					// Move the selection box
					subLangSelection.setLayoutParams(positions.get("subLang"+newLang));
	    		}
	    	}
	    	// Consuming every event, including ACTION_DOWN, is what makes the view keep receiving
	    	// the later ACTION_UP.
	    	return true;
		}
	};
	
	
	
    @Override
    public void onStart() {
    	// Runs after onCreate has set the screen name on the tracker, so each app view hit is sent
    	// under that name.
    	super.onStart();
    	
    	// Send the screen view to Google Analytics
    	MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
    }
}
