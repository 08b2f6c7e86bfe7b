/*
 * Shows a full-screen parents' page scaled from a 1024x768 design, with four icons along the top,
 * an expandable list of five texts and three text buttons at the bottom. The list items come from
 * string resources faq_texte_0 to faq_texte_4. Each is split into a first-line preview and its
 * full text; FAQAdapter renders them and faqClick toggles an item between the two. One touch
 * listener animates every icon and button and, on release, opens a screen chosen by view id. The
 * language read in onCreate is checked again in onRestart, which recreates the page when it has
 * changed.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class CoinDesParents extends Activity {
	float Wratio, Hratio;
	SharedPreferences preferences;
	String lang;
	int width, height;
	/**
	 * Holds one map per item, with "txt" as the full text and "txtCourt" as the text up to its
	 * first newline. faqClick reads it by list position.
	 */
	ArrayList<HashMap<String, String>> listing;
	ListView faqList;
	FAQAdapter faqListAdapter;	
	RelativeLayout popup;
	RelativeLayout rl;
	RelativeLayout.LayoutParams params;
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Coin des Parents");
		
		//full screen & remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);			
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
   	try{
  		display.getSize(size);
  	}catch(NoSuchMethodError e){
  		size.x = display.getWidth();
  		size.y = display.getHeight();
  	}
  	width = size.x;
  	height = size.y;
  	//x displacement, y displacement 
  	Wratio = (float)width/1024;
  	Hratio = (float)height/768;
  	
  	//creation des données FAQ
  	listing = new ArrayList<HashMap<String, String>>();
  	// Exactly five items are loaded; a sixth would need both a faq_texte_5 string and a larger
  	// bound here.
  	for(int i=0; i<5; i++){
  		String texteIndex = "faq_texte_"+i;
  		// The resource is resolved by name at run time. A name that doesn't exist gives id 0, and
  		// getString then throws Resources.NotFoundException.
  		String texte = getString(getResources().getIdentifier(texteIndex, "string", getPackageName()));
  		int first = texte.indexOf("\n");
  		// Each text must contain a newline, because with none indexOf returns -1 and substring
  		// throws. For "Q?\nA." the preview is "Q?".
  		String texteCourt = texte.substring(0, first);
    	HashMap<String, String> informations = new HashMap<String, String>();
    	informations.put("txt", texte);
    	informations.put("txtCourt", texteCourt);
    	listing.add(informations);
  	}
  	
  	
    rl = new RelativeLayout(this);
		
		// The same params object is reused for the background below, so the layout and the
		// background both cover the whole screen from the origin.
		params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);
		
		final ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.coindesparents_bg);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(background, params);
		
  /*1024x768*/
		//picto home
		params = new RelativeLayout.LayoutParams((int)(117.0f*Wratio), (int) (117.0f*Hratio));
		params.leftMargin = (int)(79.0f*Wratio);
		params.topMargin = (int)(10.0f*Hratio);
		final ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.bibliotheque_picto_home);
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome, params);		

		//picto langue
		params = new RelativeLayout.LayoutParams((int)(119.5*Wratio), (int)(121.0f*Hratio));
		params.leftMargin = (int)(327.0f*Wratio);
		params.topMargin = (int)(10.0f*Hratio);
		final ImageView pictoLangues = new ImageView(this);
		pictoLangues.setImageResource(R.drawable.picto_langues);
		pictoLangues.setId(2);
		pictoLangues.setOnTouchListener(menuButtonClick);
		rl.addView(pictoLangues, params);

    //prefs
  	preferences = PreferenceManager.getDefaultSharedPreferences(this);
  	// lang is kept in a field so that onRestart can tell whether the preference changed while
  	// another screen was on top.
  	lang = preferences.getString("lang", null);
  	
		//picto compte
		params = new RelativeLayout.LayoutParams((int)(119.5*Wratio), (int)(121.0f*Hratio));
		params.leftMargin = (int)(555.5*Wratio);
		params.topMargin = (int)(10.0f*Hratio);
		final ImageView pictoCompte = new ImageView(this);
  	// The account icon is picked by language; for example, lang "en" selects the drawable
  	// picto_compte_en.
  	int resID = getResources().getIdentifier("picto_compte_"+lang, "drawable", getPackageName());
		pictoCompte.setImageResource(resID);
		pictoCompte.setId(3);
		pictoCompte.setOnTouchListener(menuButtonClick);
		rl.addView(pictoCompte, params);

		//picto épisodes
		params = new RelativeLayout.LayoutParams((int)(119.5*Wratio), (int)(121.0f*Hratio));
		params.leftMargin = (int)(809.0f*Wratio);
		params.topMargin = (int)(10.0f*Hratio);
		final ImageView pictoVideos = new ImageView(this);
		pictoVideos.setImageResource(R.drawable.picto_episodes);
		pictoVideos.setId(4);
		pictoVideos.setOnTouchListener(menuButtonClick);
		rl.addView(pictoVideos, params);
		
		//font pour la suite
    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		//liste de Q AdÉqu
		
		faqList = new ListView(this);
		// The list is 937*0.5 = 468.5 units tall starting at y 197, so it ends at 665.5, above the
		// bottom buttons at 728.
		params = new RelativeLayout.LayoutParams(width, (int)(937*0.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int)(394*0.5*Hratio);
		faqList.setLayoutParams(params);

		// The adapter gets the same listing object that faqClick indexes by position, so row
		// positions and map entries line up.
		faqListAdapter = new FAQAdapter(this, 0, listing);
		faqList.setAdapter(faqListAdapter);		
		faqList.setOnItemClickListener(faqClick);
		rl.addView(faqList);
		
		
		//bouton contact
		TextView boutonContact = new TextView(this);
		// Each bottom button is 341 units wide. Left margins of 0, 342 and 684 put three across
		// the 1024-unit width with one-unit gaps.
		params = new RelativeLayout.LayoutParams((int)(682*0.5*Wratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = (int)(1456*0.5*Hratio);
		boutonContact.setLayoutParams(params);
		boutonContact.setText(R.string.mentions_contact);
		boutonContact.setTypeface(tf);
		// The size is in raw pixels scaled by Hratio, so it follows screen height rather than the
		// system font scale.
		boutonContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
		boutonContact.setOnTouchListener(menuButtonClick);
		boutonContact.setGravity(Gravity.CENTER);
		// Ids 101 to 103 keep these buttons apart from icon ids 1 to 4 in menuButtonClick and from
		// the position+200/300/400 ids that faqClick looks up inside rows.
		boutonContact.setId(101);
		rl.addView(boutonContact);	
		
		//bouton credits
		TextView boutonCredits = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(682*0.5*Wratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(684*0.5*Wratio);
		params.topMargin = (int)(1456*0.5*Hratio);
		boutonCredits.setLayoutParams(params);
		boutonCredits.setText(R.string.mentions_credits);
		boutonCredits.setTypeface(tf);
		boutonCredits.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
		boutonCredits.setOnTouchListener(menuButtonClick);
		boutonCredits.setGravity(Gravity.CENTER);
		boutonCredits.setId(102);
		rl.addView(boutonCredits);	
		
		//bouton mentions
		TextView boutonMentions = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(682*0.5*Wratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(1368*0.5*Wratio);
		params.topMargin = (int)(1456*0.5*Hratio);
		boutonMentions.setLayoutParams(params);
		boutonMentions.setText(R.string.mentions_mentions);
		boutonMentions.setTypeface(tf);
		boutonMentions.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*Hratio);
		boutonMentions.setOnTouchListener(menuButtonClick);
		boutonMentions.setGravity(Gravity.CENTER);
		boutonMentions.setId(103);
		rl.addView(boutonMentions);
		
		
		setContentView(rl);
		
  	//ouvre la liste des vidéos si demandé
  	Intent intent = getIntent();
  	// The "launchVideos" extra makes this page open the video list at once, leaving this page
  	// beneath it in the back stack.
  	boolean launchVideos = intent.getBooleanExtra("launchVideos", false);
  	if(launchVideos){
  		Intent videosIntent = new Intent(this, VideosList.class); 
  		startActivity(videosIntent); 
  	}
	}
	
	public void onStart() {
		super.onStart();
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());		
	}
	
	@Override
	protected void onRestart() {
			super.onRestart();
			//relance l'activité si la langue a changé
			String lg = preferences.getString("lang", null);
			// If the stored language differs from the one read at creation, the activity finishes
			// and relaunches its own intent so every label and the account icon are rebuilt.
			// launchVideos is cleared so the relaunch doesn't reopen the video list, and
			// overridePendingTransition(0, 0) hides the swap.
			if(!lg.equals(this.lang)){
				finish();
		    Intent intent = getIntent();
		    intent.putExtra("launchVideos", false);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
	}
	
	
	//LISTE DE Q AdÉqu
	private AdapterView.OnItemClickListener faqClick = new AdapterView.OnItemClickListener (){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Row views are found by ids offset from the position: +200 is the text, +300 the
			// arrow, and +400 a view hidden while the item is expanded. The row layout has to
			// assign exactly these ids.
			HashMap<String, String> informations = listing.get(position); 
			String actualTxt = ((TextView)view.findViewById(position+200)).getText().toString();
      // An item counts as collapsed when its shown text equals the preview. In that case it
      // expands; otherwise it returns to the preview.
      if(actualTxt.equals(informations.get("txtCourt"))){
      	((TextView)view.findViewById(position+200)).setText(informations.get("txt"));
      	view.findViewById(position+400).setVisibility(View.INVISIBLE);
      	((ImageView)view.findViewById(position+300)).setImageResource(R.drawable.coindesparents_flecheup);
				// In both states the arrow is 35x23 units at x 494.5, placed below the text view.
				// The top margin is 25 units when expanded and 70 when collapsed.
				RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams((int)(70.0f*0.5f*Wratio), (int)(46.0f*0.5f*Hratio));
        newParams.leftMargin = (int)(989*0.5*Wratio);
        newParams.topMargin = (int)(50.0f*0.5f*Hratio);	
        newParams.addRule(RelativeLayout.BELOW, position+200);
      	view.findViewById(position+300).setLayoutParams(newParams);
      } else {
      	((TextView)view.findViewById(position+200)).setText(informations.get("txtCourt"));
      	view.findViewById(position+400).setVisibility(View.VISIBLE);
      	((ImageView)view.findViewById(position+300)).setImageResource(R.drawable.coindesparents_flechedown);
				RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams((int)(70.0f*0.5f*Wratio), (int)(46.0f*0.5f*Hratio));
        newParams.leftMargin = (int)(989*0.5*Wratio);
        newParams.topMargin = (int)(140.0f*0.5f*Hratio);	
        newParams.addRule(RelativeLayout.BELOW, position+200);
      	view.findViewById(position+300).setLayoutParams(newParams);
      }
		}
	};

	
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener (){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The shrink started on DOWN stays applied through fillAfter until UP, CANCEL or
			// OUTSIDE plays the reverse.
			if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
				final Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_scale);
				menupicto_scale.setFillAfter(true);
				
				v.startAnimation(menupicto_scale);
			} if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_OUTSIDE){
				final Animation menupicto_scale = AnimationUtils.loadAnimation(v.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
    		v.startAnimation(menupicto_scale);
			}
			if(event.getActionMasked() == MotionEvent.ACTION_UP){
				// Only UP dispatches. Every branch except the contact one first plays the click
				// sound when "soundeffects" is "on".
				if(v.getId()==1){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
					onBackPressed();
				} else if(v.getId()==2){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
					Intent intent = new Intent(CoinDesParents.this, Langs.class); 	
					startActivity(intent);  
				} else if(v.getId()==3){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
			    Intent intent = new Intent(CoinDesParents.this, MonCompte.class); 	
			    startActivity(intent);  
				} else if(v.getId()==4){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
			    Intent intent = new Intent(CoinDesParents.this, VideosList.class); 	
			    startActivity(intent); 
				} else if(v.getId() == 101){
					// The contact button sends an ACTION_SEND plain-text intent with a preset
					// recipient and subject. If no app can handle it, startActivity throws
					// ActivityNotFoundException and a toast is shown instead.
					try{
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.mentions_titre));
						emailIntent.setType("text/plain");
						startActivity(emailIntent);
					}catch(ActivityNotFoundException e){
						Toast toast = Toast.makeText(getApplicationContext(), R.string.imagier_nosharemail, Toast.LENGTH_LONG);
						toast.show();
					}
				} else if(v.getId() == 102){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
			    Intent intent = new Intent(CoinDesParents.this, Credits.class); 	
			    startActivity(intent); 	  
				} else if(v.getId() == 103){
					//SON
					if(preferences.getString("soundeffects", "off").equals("on")){
						SoundEffect.buttonSound(v.getContext());
					}	
					Intent intent = new Intent(CoinDesParents.this, Mentions.class); 	
					startActivity(intent); 	  
				}
			}
			return true;
		}
	};
	
	/**
	 * Estimates the pixel height of text drawn in the app font at size*Hratio px when wrapped to a
	 * width of wrap px.
	 */
	public int getHeightOfMultiLineText(String text, int size, int wrap){
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		TextPaint paint = new TextPaint();
		paint.setTextSize(size*Hratio);
		paint.setTypeface(tf);
		int index = 0;
		int linecount = 0;
		while(index < text.length()){
		  // breakText returns how many characters fit in wrap px starting at index, so each call
		  // counts as one wrapped line. wrap must fit at least one character, or index never
		  // advances.
		  index += paint.breakText(text, index, text.length(), true, wrap, null);
		  linecount++;
		}
		
		int lastIndex = 0;
		int count = 0;
		// Counts the newline characters and adds one line for each on top of the wrapped count.
		while (lastIndex != -1)  {
		    lastIndex = text.indexOf("\n", lastIndex);
		    if(lastIndex != -1)  {
		        count++;
		        lastIndex += "\n".length();
		    }
		}
		linecount += count;
		
		Rect bounds = new Rect();
		paint.getTextBounds("Yy", 0, 2, bounds);
		// Adds a quarter of the "Yy" box height for each gap between lines. For example, 4 lines
		// with a 20 px box give 20*4 + 3*20*0.25 = 95 px.
		double lineSpacing = Math.max(0, (linecount - 1) * bounds.height()*0.25);
		return (int) Math.floor(bounds.height() * linecount + lineSpacing);
	}

}
