/*
 * Builds a full-screen page laid out on a 1024x768 design grid and scaled to the real display. It
 * shows a header image, a home icon, and back, forward and refresh icons above a web view whose
 * page path comes from the saved "lang" preference. All four icons share one touch listener. A
 * press plays a shrink animation, a release or cancel plays the reverse, and only a release runs
 * the action chosen by the view id. The listener drives the web view that onCreate stores in a
 * field, so onCreate must have run before any touch arrives.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class ClubDidou extends Activity {
	/**
	 * Scale factors from the 1024x768 design to the display. For example, a 2048x1536 screen gives
	 * 2.0 for both, so a 117-unit icon becomes 234 px.
	 */
	float Wratio, Hratio;
	RelativeLayout.LayoutParams params;
	WebView wv;
	SharedPreferences preferences;
	String lang;
	RelativeLayout rl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Club Didou");
	
	  rl = new RelativeLayout(this);	
		
		//full screen & remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before setContentView at the end of onCreate,
		// otherwise Android throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lang = preferences.getString("lang", null);
		
		Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
   	// Display.getSize does not exist on older platforms, where calling it raises
   	// NoSuchMethodError; the deprecated getWidth/getHeight pair then fills the point instead.
   	try{
  		display.getSize(size);
  	}catch(NoSuchMethodError e){
  		size.x = display.getWidth();
  		size.y = display.getHeight();
  	}
  	int width = size.x;
  	int height = size.y;
  	//x displacement, y displacement 
  	Wratio = (float)width/1024;
  	Hratio = (float)height/768;
		
		// - top ---------------------------------------------------------
		final ImageView topClubDidou = new ImageView(this);
		topClubDidou.setImageResource(R.drawable.clubdidou_top);
		topClubDidou.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The header is 365*0.5 = 182.5 design units tall, so 182 px at Hratio 1.0. The web view
		// below starts at that same offset, so the two meet without a gap.
		params = new RelativeLayout.LayoutParams(width, (int)(365*0.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.addView(topClubDidou, params);
		
		// - picto Home button ---------------------------------------------------------
		params = new RelativeLayout.LayoutParams((int)(117.0f*Wratio), (int)(117.0f*Hratio));
		params.leftMargin = (int)(25.0f*Wratio);
		params.topMargin = (int)(15.0f*Hratio);
		final ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.bibliotheque_picto_home);
		// Ids 1 to 4 are the values menuButtonClick dispatches on; changing an id here means
		// changing its branch there too.
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome, params);
		
		// - buttons nav ---------------------------------------------------------
    final ImageView buttonBack = new ImageView(this);
    // Each nav icon is 42.5 design units square. Left margins of 794, 849 and 905 set them in a
    // row at y 128.5, inside the header area.
    params = new RelativeLayout.LayoutParams((int)(85*0.5*Wratio), (int)(85*0.5*Hratio));
    params.leftMargin = (int)(794.0f*Wratio);
    params.topMargin = (int)(128.5*Hratio);
    buttonBack.setImageResource(R.drawable.clubdidou_webview_back);
    buttonBack.setId(2);
    buttonBack.setOnTouchListener(menuButtonClick);
    rl.addView(buttonBack, params);
    
    final ImageView buttonForward = new ImageView(this);
    params = new RelativeLayout.LayoutParams((int)(85*0.5*Wratio), (int)(85*0.5*Hratio));
    params.leftMargin = (int)(849.0f*Wratio);
    params.topMargin = (int)(128.5*Hratio);
    buttonForward.setImageResource(R.drawable.clubdidou_webview_forward);
    buttonForward.setId(3);
    buttonForward.setOnTouchListener(menuButtonClick);
    rl.addView(buttonForward, params);
    
    final ImageView buttonRefresh = new ImageView(this);
    params = new RelativeLayout.LayoutParams((int)(85*0.5*Wratio), (int)(85*0.5*Hratio));
    params.leftMargin = (int)(905.0f*Wratio);
    params.topMargin = (int)(128.5*Hratio);
    buttonRefresh.setImageResource(R.drawable.clubdidou_webview_refresh);
    buttonRefresh.setId(4);
    buttonRefresh.setOnTouchListener(menuButtonClick);
    rl.addView(buttonRefresh, params);
    
		// - web view ---------------------------------------------------------
		wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);		
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		// A height of 1154*0.5 = 577 units plus the 182.5-unit offset ends at 759.5, just under
		// the 768-unit design height.
		params = new RelativeLayout.LayoutParams(width, (int)(1154*0.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(365*0.5*Hratio);
		// The language segment of the path is the stored preference, so the page follows the
		// language picked on the app's language screen.
		wv.loadUrl("https://www.studio.example/venteinter/didouvod/"+lang+"/index.html");
		rl.addView(wv, params);
		
		setContentView(rl);
		
	}
	
	public void onStart() {
		super.onStart();	
		
		// The screen name was set on the shared tracker in onCreate, so this app-view hit is
		// attributed to that name.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener (){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// These are separate ifs, not else-if. DOWN only starts the shrink, while UP restores
			// the size here and also runs the action in the third check.
			if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
				final Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
				// fillAfter keeps the icon at its pressed size until the release animation
				// replaces it.
				menupicto_scale.setFillAfter(true);
				v.startAnimation(menupicto_scale);
			} if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_OUTSIDE){
				final Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
    		v.startAnimation(menupicto_scale);
			}
			if(event.getActionMasked() == MotionEvent.ACTION_UP){
				// Home plays the click sound only when "soundeffects" is exactly "on" (a missing
				// value counts as "off"), then leaves via the default back behaviour.
				if(v.getId()==1){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
					onBackPressed();
				} else if(v.getId()==2){
			  	wv.goBack();
				} else if(v.getId()==3){
			  	wv.goForward();
				} else if(v.getId()==4){
			  	wv.reload();
				} else if(v.getId()==2){
			  	wv.capturePicture();
				}
			}
			// Returning true consumes the gesture, so the later UP or CANCEL events keep reaching
			// this listener.
			return true;
		}
	};
	
}
