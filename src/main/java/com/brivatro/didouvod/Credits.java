/*
 * Builds a full-screen credits screen entirely in code, with sizes and offsets scaled from a
 * 1024x768 reference layout through the width and height ratios computed at the start of onCreate.
 * A back picture, an upper-cased title and a scrolling block of credit text sit on a stretched
 * background. The back picture's touch listener animates it on press and release, and on release
 * it can play a button sound before leaving the screen. The analytics screen name is set in
 * onCreate, and a view hit is sent in onStart.
 */
package com.brivatro.didouvod;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Locale;

public class Credits extends Activity {
	RelativeLayout rl;
	/**
	 * Scratch layout params reused for each view; each assignment replaces the object, so views
	 * already added keep their own instance.
	 */
	RelativeLayout.LayoutParams params;
	
	/**
	 * Screen size in pixels, filled in onCreate.
	 */
	int width, height;
	/**
	 * Per-axis scale factors from the reference layout; a 1280x800 screen gives Wratio 1.25 and
	 * Hratio about 1.0417.
	 */
	float Wratio, Hratio;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen name is set on the shared tracker, so the hit sent in onStart, and later hits
		// from that tracker, carry it.
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Credits");
		
		// Window features must be requested before setContentView, which runs at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize does not exist on older platform versions, where the call throws
		// NoSuchMethodError, so the older getters are used instead.
		try {
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
	    	size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
		// Layout is designed for a 1024x768 reference screen
		Wratio = width / 1024.0F;
		Hratio = height / 768.0F;
		
		rl = new RelativeLayout(this);
		// The root and the background both take the full pixel size; the background is added first
		// so it draws beneath everything else.
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);
		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(background, params);
		
		
		
		// The back picture is 117 reference units square, scaled per axis, so on 1280x800 it is
		// 146 wide and 121 high (121.875 truncated) and no longer square.
		params = new RelativeLayout.LayoutParams((int)(117.0F * Wratio), (int)(117.0F * Hratio));
		params.leftMargin = (int)(79.0F * Wratio);
		params.topMargin = (int)(10.0F * Hratio);
		ImageView retourPic = new ImageView(this); 
		retourPic.setImageResource(R.drawable.picto_retour);
		// Id 1 is what the touch listener checks before leaving the screen.
		retourPic.setId(1);
		retourPic.setOnTouchListener(menuButtonClick);
		rl.addView(retourPic, params);
		
		// Loaded once and shared by all text views below.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		

		TextView titreCredits = new TextView(this);
		titreCredits.setText(getString(R.string.mentions_credits).toUpperCase(Locale.getDefault()));
		titreCredits.setTypeface(tf);
		// Pixel size is scaled by height only, so 50 units become 50 px at 768 high and 100 px at
		// 1536.
		titreCredits.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F * Hratio);
		titreCredits.setTextColor(Color.WHITE);
		titreCredits.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = (int)(40.0F * Hratio);
		titreCredits.setLayoutParams(params);
		rl.addView(titreCredits);

		// Must be set before any touch reaches the listener, which reads the sound setting from
		// it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		ScrollView sv = new ScrollView(this);
		RelativeLayout sl = new RelativeLayout(this);
		// The scroll window spans 197 to 665.5 reference units, so at 768 high it covers 197 to
		// 665 px; content taller than that scrolls.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(468.5 * Hratio));
		params.topMargin = (int)(197 * Hratio);
		sv.setLayoutParams(params);
		// The inner RelativeLayout positions entries only by topMargin, so each entry's vertical
		// offset is absolute within the scrolled content rather than relative to its neighbours.
		sv.addView(sl);
		
		
		TextView titre = new TextView(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)(5 * Hratio);
		titre.setText(R.string.mentions_titre);
		titre.setTypeface(tf);
		titre.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * Hratio);
		titre.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		titre.setTextColor(0xFF42AFDA);
		titre.setLayoutParams(params);
		sl.addView(titre);

		TextView editeeparLab = new TextView(this);
		// The copy constructor carries over the previous entry's width, height and margins
		// (MATCH_PARENT by WRAP_CONTENT), then only topMargin is replaced; editing the previous
		// object instead would move the entry already added.
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		// Offsets are hand-spaced to leave room for the preceding entry's lines, so changing a
		// string's line count may require shifting the following offsets to avoid overlap.
		params.topMargin = (int)(65 * Hratio);
		editeeparLab.setText(R.string.mentions_editeepar);
		editeeparLab.setTypeface(tf);
		editeeparLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		editeeparLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		editeeparLab.setLayoutParams(params);
		sl.addView(editeeparLab);

		TextView prodLab = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(115 * Hratio);
		prodLab.setText(R.string.mentions_prodexec);
		prodLab.setTypeface(tf);
		prodLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		prodLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Headings use this colour, while name entries keep the default text colour.
		prodLab.setTextColor(0xFF42AFDA);
		prodLab.setLayoutParams(params);
		sl.addView(prodLab);

		TextView prodLab2 = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(145 * Hratio);
		prodLab2.setText("Jeanne DUPONT");
		prodLab2.setTypeface(tf);
		prodLab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		prodLab2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		prodLab2.setLayoutParams(params);
		sl.addView(prodLab2);
		
		TextView chargeprojetLab = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(195 * Hratio);
		chargeprojetLab.setText(R.string.mentions_chargeprojet);
		chargeprojetLab.setTypeface(tf);
		chargeprojetLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		chargeprojetLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		chargeprojetLab.setTextColor(0xFF42AFDA);
		chargeprojetLab.setLayoutParams(params);
		sl.addView(chargeprojetLab);

		TextView chargeprojetLab2 = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(225 * Hratio);
		// The newlines make this entry several lines tall, and the 110-unit gap to the next
		// heading at 335 leaves room for them.
		chargeprojetLab2.setText("Pierre DURAND\nLouis BERNARD\nHugo PETIT");
		chargeprojetLab2.setTypeface(tf);
		chargeprojetLab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		chargeprojetLab2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		chargeprojetLab2.setLayoutParams(params);
		sl.addView(chargeprojetLab2);
		
		TextView devbyLab = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(335 * Hratio);
		devbyLab.setText(R.string.mentions_developpeepar);
		devbyLab.setTypeface(tf);
		devbyLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		devbyLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		devbyLab.setTextColor(0xFF42AFDA);
		devbyLab.setLayoutParams(params);
		sl.addView(devbyLab);
		
		TextView devbyLab2 = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(365 * Hratio);
		devbyLab2.setText("Marc LEROY\nAlice MOREAU");
		devbyLab2.setTypeface(tf);
		devbyLab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		devbyLab2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		devbyLab2.setLayoutParams(params);
		sl.addView(devbyLab2);
		
		TextView progbyLab = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(445 * Hratio);
		progbyLab.setText(R.string.mentions_programmation);
		progbyLab.setTypeface(tf);
		progbyLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		progbyLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		progbyLab.setTextColor(0xFF42AFDA);
		progbyLab.setLayoutParams(params);
		sl.addView(progbyLab);

		TextView progbyLab2 = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(475 * Hratio);
		progbyLab2.setText("EXEMPLE DEV");
		progbyLab2.setTypeface(tf);
		progbyLab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		progbyLab2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		progbyLab2.setLayoutParams(params);
		sl.addView(progbyLab2);
		
		TextView txtLab = new TextView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(525 * Hratio);
		// Resource text is appended after a blank line; its length decides whether this entry fits
		// above the next one at 755.
		txtLab.setText("© 2013 Exemple Productions\n\n" + getString(R.string.mentions_issude));
		txtLab.setTypeface(tf);
		txtLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		txtLab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtLab.setLayoutParams(params);
		sl.addView(txtLab);

		TextView music = new TextView(this);	
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(755 * Hratio);
		music.setText(R.string.mentions_musique);
		music.setTypeface(tf);
		music.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		music.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		music.setLayoutParams(params);
		sl.addView(music);		
		
		TextView txt2 = new TextView(this);
		params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		params.topMargin = (int)(785 * Hratio);
		txt2.setText("Victor LAMBERT\nHenri GIRARD\n\n© 2013 Exemple Productions / Editions Exemple / Luc FONTAINE");
		txt2.setTypeface(tf);
		txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * Hratio);
		txt2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txt2.setLayoutParams(params);
		sl.addView(txt2);
		
		
		// The scroll view is added last so it draws above the title and background where they
		// overlap.
		rl.addView(sv);
		setContentView(rl);
	}	

	@Override 
	public void onStart() {
		super.onStart();

		// Runs on every start, so returning to this screen counts another view.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
            // A press plays the scale animation; setFillAfter keeps the animated state after it
            // ends, until the reverse animation runs on release or cancel.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            	Animation scale;
            	scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
            	scale.setFillAfter(true);
				v.startAnimation(scale);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL || e.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            	Animation invscale;
            	invscale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
            	invscale.setFillAfter(true);
            	v.startAnimation(invscale);
            }
            // Only a release on id 1 leaves the screen; a cancelled gesture just reverses the
            // animation.
            if (e.getActionMasked() == MotionEvent.ACTION_UP && v.getId() == 1) {
            	// A missing setting defaults to "off", so the sound plays only when the value is
            	// exactly "on".
            	if (preferences.getString("soundeffects", "off").equals("on"))
            		SoundEffect.buttonSound(v.getContext());

            	// Default back handling finishes this activity.
            	onBackPressed();
            }
			
			// Consuming every event, including the down, keeps the rest of the gesture coming to
			// this listener; returning false on down would mean the release is never seen.
			return true;
		}
	};
	
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
	/**
	 * Default shared preferences, assigned in onCreate and read on each release of the back
	 * picture.
	 */
	SharedPreferences preferences;
}
