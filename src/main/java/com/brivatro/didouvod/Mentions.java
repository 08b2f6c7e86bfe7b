/*
 * Builds a fullscreen legal-notice screen in code, scaling every position and size from a 1024x768
 * design by the screen's width and height ratios. onCreate measures the display and stacks a
 * background, a back button, a title and a scrolling column of five labels onto one
 * RelativeLayout, then installs it. The back button's touch listener animates the press and, on
 * release, may play a click sound and then leaves the screen. The screen name is set on the shared
 * analytics tracker in onCreate, so the app-view hit sent later from onStart is reported under it.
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Locale;

public class Mentions extends Activity {

	RelativeLayout rl;	
	SharedPreferences preferences;
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
	int width;
	int height;
	/**
	 * Horizontal and vertical scale factors against the 1024x768 design; on a 1280x800 screen
	 * Wratio is 1.25 and Hratio about 1.0417.
	 */
	float Wratio;
	float Hratio;
	/**
	 * Reassigned for each view in onCreate; the label chain copies the previous object instead of
	 * editing it, because the earlier view still holds that object.
	 */
	RelativeLayout.LayoutParams params;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Mentions");
		// Must run before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		try{
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
		// Dividing by a float keeps the fraction; integer division would give 1 for every width
		// from 1024 to 2047.
		Wratio = width/1024f;
		Hratio = height/768f;

		rl = new RelativeLayout(this);		
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin=0;
		params.topMargin=0;
		rl.setLayoutParams(params);

		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ScaleType.FIT_XY);
		rl.addView(background,params);
		
		// The back button is 117x117 design units; on 1280x800 this becomes 146x121 pixels at (98,
		// 10).
		params=new RelativeLayout.LayoutParams((int)(117*Wratio),(int)(117*Hratio));
		params.leftMargin=(int)(79*Wratio);
		params.topMargin=(int)(10*Hratio);
		ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.picto_retour);
		// Id 1 is what the touch listener's switch matches to treat this view as the back button.
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome,params);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		TextView titreMentionsLabel = new TextView(this);
		params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);				
		params.leftMargin=0;
		params.topMargin=(int)(40*Hratio);
		titreMentionsLabel.setText(getString(R.string.mentions_mentions).toUpperCase(Locale.getDefault()));
		titreMentionsLabel.setTypeface(tf);
		// Text size is given in raw pixels so it follows the same vertical scale as the layout,
		// e.g. 50*1.0417, about 52 px on an 800-pixel-high screen.
		titreMentionsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (50*Hratio));
		titreMentionsLabel.setTextColor(Color.WHITE);
		titreMentionsLabel.setGravity(Gravity.CENTER);		
		titreMentionsLabel.setLayoutParams(params);		
		rl.addView(titreMentionsLabel);				


		// Read by the touch listener on release, so it has to be assigned before any touch can
		// arrive.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		ScrollView sv = new ScrollView(this);
		RelativeLayout sl = new RelativeLayout(this);
		// The scroll area spans design rows 197 to 665.5 and scrolls whatever part of the label
		// column does not fit.
		params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(468.5*Hratio));
		params.topMargin=(int)(197*Hratio);
		
		sv.setLayoutParams(params);
		sv.addView(sl);

		TextView editeurLabel = new TextView(this);
		// Each label is 1004 design units wide with a 10-unit left margin, which leaves 10 units
		// free on the right.
		params=new RelativeLayout.LayoutParams((int) (1004*Wratio),RelativeLayout.LayoutParams.WRAP_CONTENT);				
		params.leftMargin=(int) (10*Wratio);
		params.topMargin=(int)(5f*Hratio);
		editeurLabel.setText(R.string.mentions_editeur);
		editeurLabel.setTypeface(tf);
		editeurLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20*Hratio));
		editeurLabel.setGravity(Gravity.CENTER);
		editeurLabel.setLayoutParams(params);
		// Ids 100 to 104 let each following label place itself BELOW the previous one inside the
		// scrolled layout.
		editeurLabel.setId(100);
		sl.addView(editeurLabel);

		TextView cguLabel = new TextView(this);
		// The cast selects the constructor that copies only size and margins, so the new params
		// start without the previous label's BELOW rule; the 20-unit top gap set here is then
		// inherited by every later label.
		params=new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);				
		params.topMargin=(int)(20f*Hratio);
		params.addRule(RelativeLayout.BELOW,100);
		cguLabel.setText(R.string.mentions_cgu);
		cguLabel.setTypeface(tf);
		cguLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24*Hratio));
		cguLabel.setGravity(Gravity.CENTER);
		// Headings share this opaque blue; body labels keep the default text color.
		cguLabel.setTextColor(Color.argb(0xFF, 0x42, 0xAF, 0xDA));
		cguLabel.setLayoutParams(params);
		cguLabel.setId(101);
		sl.addView(cguLabel);

		TextView cguTxtLabel = new TextView(this);
		params=new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);				
		params.addRule(RelativeLayout.BELOW,101);
		cguTxtLabel.setText(R.string.mentions_cgutxt);
		cguTxtLabel.setTypeface(tf);
		cguTxtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20*Hratio));
		cguTxtLabel.setGravity(Gravity.CENTER);
		cguTxtLabel.setLayoutParams(params);		
		cguTxtLabel.setId(102);
		sl.addView(cguTxtLabel);
		
		TextView contactsLabel = new TextView(this);
		params=new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);				
		params.addRule(RelativeLayout.BELOW,102);
		contactsLabel.setText(R.string.mentions_contacts);
		contactsLabel.setTypeface(tf);
		contactsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24*Hratio));
		contactsLabel.setGravity(Gravity.CENTER);
		contactsLabel.setTextColor(Color.argb(0xFF, 0x42, 0xAF, 0xDA));
		contactsLabel.setLayoutParams(params);
		contactsLabel.setId(103);
		sl.addView(contactsLabel);

		TextView contactsTxtLabel = new TextView(this);
		params=new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);				
		params.addRule(RelativeLayout.BELOW,103);
		contactsTxtLabel.setText(R.string.mentions_contactstxt);
		contactsTxtLabel.setTypeface(tf);
		contactsTxtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20*Hratio));
		contactsTxtLabel.setGravity(Gravity.CENTER);
		contactsTxtLabel.setLayoutParams(params);
		contactsTxtLabel.setId(104);
		sl.addView(contactsTxtLabel);		
		
		rl.addView(sv);		
		
		setContentView(rl);
	}	

	/**
	 * Uses touch rather than click so the button can shrink on press and grow back on release or
	 * cancel.
	 */
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener(){	
		public boolean onTouch(View vue, MotionEvent event) {
			if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
				Animation menupicto_scale = AnimationUtils.loadAnimation(vue.getContext(), R.anim.menupicto_scale);
				// setFillAfter holds the view at the animation's end state, so the pressed scale
				// stays until the release animation replaces it.
				menupicto_scale.setFillAfter(true);
				vue.startAnimation(menupicto_scale);
			}
			else if(event.getActionMasked()==MotionEvent.ACTION_UP||event.getActionMasked()==MotionEvent.ACTION_CANCEL||event.getActionMasked()==MotionEvent.ACTION_HOVER_EXIT){
				Animation menupicto_scale = AnimationUtils.loadAnimation(vue.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
				vue.startAnimation(menupicto_scale);
			}
			// Only a release triggers the action; a cancelled gesture just restores the size.
			if(event.getActionMasked()==MotionEvent.ACTION_UP){
				switch(vue.getId()){
				case 1 :					
					// Sound plays only when the stored value is exactly "on"; a missing preference
					// counts as "off".
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(vue.getContext());
					}				
					Mentions.this.onBackPressed();
					break;				
				}
			}
			// Returning true claims the gesture, which lets the later UP event reach this listener
			// after DOWN.
			return true;
		}
	};
	
	@Override
    public void onStart() {
        // onStart follows onCreate, so the screen name is already set when this hit is sent, and
        // it is sent again each time the screen returns to the foreground.
        super.onStart();
        // report the screen view
        MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
    }

}
