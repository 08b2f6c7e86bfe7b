/*
 * Builds one row per downloaded video for the list in VideosList, each row a RelativeLayout placed
 * in absolute pixels scaled from a 1024x768 reference screen. A row holds an episode picture, a
 * watch button, an audio-language flag, a subtitle flag or a "no subtitles" label, and a delete
 * button. Both buttons carry the row position as their view id and an action string as their tag.
 * That lets the one shared touch listener find the video again and either play its file or ask the
 * hosting VideosList activity to confirm deletion, so that activity must be the buttons' context.
 */
package com.brivatro.didouvod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends ArrayAdapter<HashMap<String, String>>{
	/**
	 * Used to resolve drawables by name, read the display and load assets; buttonClick casts each
	 * button's own context to VideosList.
	 */
	private final Context context;
	/**
	 * The same list instance the caller passed in, so the count and items read here follow any
	 * change the caller makes to it.
	 */
	private final ArrayList<HashMap<String, String>> videoList;
	int width;
	int height;
	// position ratio compared to the ref screen size (1024*768)
	float Wratio;
	/**
	 * With a 1280x800 screen, Wratio is 1.25 and Hratio is about 1.042.
	 */
	float Hratio;
	/**
	 * Rebuilt for every row; kept in fields only as scratch reused inside getView.
	 */
	RelativeLayout rl;
	RelativeLayout.LayoutParams params;
	Typeface tf;
	SharedPreferences preferences;
	String lang ;

	/**
	 * resourceId goes to ArrayAdapter but nothing is inflated from it, since getView builds every
	 * view in code.
	 */
	public VideoListAdapter(Context context, int resourceId,
			ArrayList<HashMap<String, String>> objects) {
		super(context, resourceId, objects);
		this.context = context;
		this.videoList = objects;
	}
	
	/**
	 * Count and items come straight from videoList.
	 */
	@Override
	  public int getCount() {
	    return videoList.size();
	  }

	  @Override
	  public HashMap<String, String> getItem(int position) {
	    return videoList.get(position);
	  }

	  /**
	   * The id is the position itself, the same value getView gives each row's buttons as their
	   * view id.
	   */
	  @Override
	  public long getItemId(int position) {
	    return position;
	  }
	  
	/**
	 * Ignores convertView and builds a fresh row on each call, so every row shown re-reads
	 * preferences, the display size and the font asset.
	 */
	@SuppressLint("NewApi")
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) 
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context); 
		lang = preferences.getString("lang", null);
		
		// get the real screen size for dynamic adaptation
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) .getDefaultDisplay(); 
    	Point size = new Point(); 
    	
    	// Older platforms lack Display.getSize; the NoSuchMethodError then falls back to the
    	// deprecated getWidth and getHeight.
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
    	
    		// main layout
    		rl = new RelativeLayout(context); 
    		
    		// fonts
    		tf = Typeface.createFromAsset(context.getAssets(), "fonts/arlrdbd.ttf");

    		// get all the informations of the current video
    		HashMap<String, String> informations = getItem(position);
    		
			ImageView picto = new ImageView(context);
			// Sizes and margins are reference pixels times the ratios; with Wratio 1.25 the
			// picture is (int)(72.7*1.25) = 90 px wide at a left margin of (int)(59.5*1.25) = 74.
			params = new RelativeLayout.LayoutParams((int) (72.7*Wratio),(int) (90.f*Hratio));
			params.leftMargin = (int) (59.5*Wratio);
			params.topMargin = (int) (4.5*Hratio);
			picto.setLayoutParams(params);
			// The drawable is resolved at run time from the row's "img" value.
			picto.setImageResource(context.getResources().getIdentifier("picto_carte_"+informations.get("img"), "drawable", context.getPackageName()));
			rl.addView(picto);
    		
    		Button watchButton = new Button(context);
    		params = new RelativeLayout.LayoutParams((int) (191.f*Wratio),(int) (65.f*Hratio));
    		params.leftMargin = (int) (195.5*Wratio);
    		params.topMargin = (int) (16.5*Hratio);
    		watchButton.setLayoutParams(params);
    		watchButton.setBackgroundResource(R.drawable.button_191);
    		watchButton.setText(R.string.coindesparents_videos_regarder);
    		watchButton.setTypeface(tf);
    		watchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.f*Hratio); 
    		watchButton.setOnTouchListener(buttonClick);
    		// Position as id and action as tag are what buttonClick reads to find the video and
    		// pick the action.
    		watchButton.setId(position);
    		watchButton.setTag("viewVideo");
    		rl.addView(watchButton);
			
			// langue de la vidéo
    		View videoLangBorders = new View(context);
			// Flag boxes use Hratio for both sides to keep their shape, and decalage centres the
			// box inside the slot Wratio would give; at 1280x800, (78*1.25 - 78*1.042)/2 is about
			// 8.1 px added to the left margin.
			params = new RelativeLayout.LayoutParams((int) (78.f*Hratio),(int) (53.5*Hratio));
			float decalage = (78.f*Wratio - 78.f*Hratio)/2;
			params.leftMargin = (int) (decalage + ( 462.5*Wratio));
			params.topMargin = (int) (21.f*Hratio);
			videoLangBorders.setLayoutParams(params);
			videoLangBorders.setBackgroundColor(Color.BLACK);
			rl.addView(videoLangBorders);
    		// Four reference pixels smaller than the black box and shifted 2 right and down, so a
    		// black frame shows around the flag.
    		ImageView videoLang = new ImageView(context);
			params = new RelativeLayout.LayoutParams((int) (74.f*Hratio),(int) (49.5*Hratio));
			decalage = (74.f*Wratio - 74.f*Hratio)/2;
			params.leftMargin = (int) (decalage + ( 464.5*Wratio));
			params.topMargin = (int) (23.f*Hratio);
			videoLang.setLayoutParams(params);
			videoLang.setBackgroundColor(Color.WHITE);
			videoLang.setImageResource(context.getResources().getIdentifier("popup_drapeau_"+informations.get("lang"), "drawable", context.getPackageName()));
			rl.addView(videoLang);
			// langues de sous-titrage
			View videoSubBorders = new View(context);
			params = new RelativeLayout.LayoutParams((int) (78.f*Hratio),(int) (53.5*Hratio));
			decalage = (78.f*Wratio - 78.f*Hratio)/2;
			params.leftMargin = (int) (decalage + ( 625.5*Wratio));
			params.topMargin = (int) (21.f*Hratio);
			videoSubBorders.setLayoutParams(params);
			videoSubBorders.setBackgroundColor(Color.BLACK);
			rl.addView(videoSubBorders);
			// Params are set before the branch so the flag and the placeholder fill the same slot.
			float decalageSub = (74.f*Wratio - 74.f*Hratio)/2;
			params = new RelativeLayout.LayoutParams((int) (74.f*Hratio),(int) (49.5*Hratio));
			params.leftMargin = (int) (decalageSub + ( 627.5*Wratio));
			params.topMargin = (int) (23.f*Hratio);	
			// Any value other than "no" is taken as a language code and its flag drawable is
			// looked up by name.
			if(!informations.get("sub").equals("no")){
				ImageView videoSub = new ImageView(context);
				videoSub.setLayoutParams(params);
				videoSub.setImageResource(context.getResources().getIdentifier("popup_drapeau_"+informations.get("sub"), "drawable", context.getPackageName()));
				videoSub.setBackgroundColor(Color.WHITE);
				rl.addView(videoSub);
			}
			else{
				// Without subtitles, a white panel holds a centred text label instead of a flag.
				RelativeLayout videoSub = new RelativeLayout(context);
				videoSub.setLayoutParams(params);
				videoSub.setBackgroundColor(Color.WHITE);
				rl.addView(videoSub);
				
				TextView subLangNOLabel = new TextView(context);
				params = new RelativeLayout.LayoutParams((int) (74.f*Hratio),(int) (40.f*Hratio));
				// These margins are relative to the inner panel, not to the row.
				params.leftMargin = 0;
				params.topMargin = (int) (5.f*Hratio);
				subLangNOLabel.setText(R.string.popuplang_nosub);
				subLangNOLabel.setTypeface(tf);
				subLangNOLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.f*Hratio);
				subLangNOLabel.setLayoutParams(params);
				subLangNOLabel.setGravity(Gravity.CENTER);
				videoSub.addView(subLangNOLabel);
			}
			// delete button
			Button delButton = new Button(context);
			params = new RelativeLayout.LayoutParams((int) (191.f*Wratio),(int) (65.f*Hratio));
			params.leftMargin = (int) (780.5*Wratio);
			params.topMargin = (int) (16.5*Hratio);
			delButton.setLayoutParams(params);
			delButton.setBackgroundResource(R.drawable.button_191);
			delButton.setText(R.string.coindesparents_videos_supprimer);
			delButton.setTypeface(tf);
			delButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.f*Hratio); 
			delButton.setOnTouchListener(buttonClick);
			delButton.setId(position);
			delButton.setTag("popupDelVideo");
			rl.addView(delButton);
			
			// Even positions get a light grey background, striping the list.
			if(position%2==0)
				rl.setBackgroundColor(0xFFE8E8E8);
			
			
			return rl;
		}
	  
	  
	  /**
	   * Acts only on ACTION_UP and returns true for every event, so the button consumes the whole
	   * gesture.
	   */
	  private View.OnTouchListener buttonClick = new View.OnTouchListener() { 
			@Override 
			public boolean onTouch(View v, MotionEvent event) {
					if (event.getActionMasked() == MotionEvent.ACTION_UP) {
						// get the information of the current video
						HashMap<String, String> informations = getItem(v.getId());
						
						// The tag chooses the action: "viewVideo" plays the file, "popupDelVideo"
						// hands the position to VideosList for confirmation.
						String picto = (String) v.getTag();
						
						if(picto.equals("viewVideo")){
							// Same episodeNumber_lang_sub.mp4 pattern VideosList scans for;
							// episode 3 in French with English subtitles gives 3_fr_en.mp4, played
							// only if it still exists in app storage.
							String file = informations.get("episodeNumber")+"_"+informations.get("lang")+"_"+informations.get("sub")+".mp4";								
							File outputFile = ((VideosList) v.getContext()).getFileStreamPath(file); 

							if (outputFile.exists()){ 
								String uriString = outputFile.getAbsolutePath(); 
								((VideosList)v.getContext()).playVideoAtUrl(uriString);		
							} 
						}
						else if(picto.equals("popupDelVideo")){
							((VideosList)v.getContext()).popupDelVideo(v.getId());
						}
					}
					return true; 
			}
	   };
}
