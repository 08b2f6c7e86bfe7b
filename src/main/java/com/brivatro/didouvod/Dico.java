/*
 * Shows a full-screen picture dictionary of episode words. A one-card-wide ViewPager of thumbnails
 * sits at the bottom, and viewForEpisode rebuilds the upper area for the chosen episode. An
 * unlocked episode gets its background, the word in the saved language, three flag buttons and a
 * fresh SoundPool with that word's three recordings. A locked episode gets the background plus the
 * purchase popup built by lockPopup. Every position is laid out on a 1024x768 reference grid
 * scaled by Wratio and Hratio, and both ways out of the screen (buy and back) start another
 * activity and finish this one.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class Dico extends Activity {
	/**
	 * The same list object the DataBaseHelper instance holds, indexed by pager position;
	 * DicoPagerAdapter reads it through getEpisodes.
	 */
	public ArrayList<Episode> episodes;
	
	/**
	 * Scale factors from the 1024x768 design grid to the real screen, e.g. a 2048x1536 display
	 * gives 2.0 each, so a 436.5 margin becomes 873 pixels.
	 */
	float Wratio, Hratio;
	int width, height;
	int episodeIndex;	// index de l'episode affiche
	RelativeLayout rl;
	RelativeLayout grayView;
	/**
	 * Scratch layout parameters shared by every layout step; each block normally replaces it
	 * before use.
	 */
	RelativeLayout.LayoutParams params;
	/**
	 * Null means the view must be recreated on the next unlocked episode; the locked branch clears
	 * grayView and nulls word and selection.
	 */
	TextView word;

	DicoPagerContainer mContainer;
	ViewPager myPager;
	ImageView background;
	ImageView selection;
	ImageView flecheGauche;
	ImageView flecheDroite;

	/**
	 * The last popup built; it stays referenced after being taken off rl, so later removals of it
	 * from rl find no child.
	 */
	RelativeLayout popup;
	RelativeLayout scrollLayout;
	SharedPreferences preferences;

	/**
	 * Pool for the current word's three recordings, released and replaced on each unlocked episode
	 * and at destroy; soundPoolMap keys 1 FR, 2 EN, 3 ES hold the IDs returned by load.
	 */
	SoundPool soundPool;
	SparseIntArray soundPoolMap;
		
	/**
	 * Name of the calling screen from the intent; "BibliothequeZoom" makes back return to the
	 * zoomed view, any other value to the library.
	 */
	String	from = "";
	/**
	 * Saved language code: "en" and "es" are matched, anything else, null included, is laid out as
	 * French.
	 */
	String lang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Dictionnaire");
		
		// Both window calls come before setContentView, because requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    // recupere les préférences
		preferences = PreferenceManager.getDefaultSharedPreferences(Dico.this);
		lang = preferences.getString("lang",null);
	    
	    Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		// getSize is tried first; where it is missing, the NoSuchMethodError is caught and the
		// older width and height getters are used.
		try {
		    // using new api
		    display.getSize(size);
		} catch (NoSuchMethodError e) {
		    size.x = display.getWidth();
		    size.y = display.getHeight();
		}
	    width = size.x; 
	    height = size.y;
		Wratio = width/1024f;
		Hratio = height/768f;
	    rl = new RelativeLayout(this);
		scrollLayout = new RelativeLayout(this);
		
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
	    episodes = myDbHelper.episodes;
	    			
		Intent intent = getIntent();
		// Episode index to open on, 0 when the extra is absent; it becomes the pager's first
		// current item.
		int begin = intent.getIntExtra("begin",0);
		from = intent.getStringExtra("from");
		
	    // rectangle de selection
		ImageView card = new ImageView(this);
		// Fixed highlight frame behind the centre slot of the strip: 436.5 is about (1024 - 151.5)
		// / 2, centring a 151.5-wide card on the grid.
		params = new RelativeLayout.LayoutParams((int)(151.5*Wratio), (int)(109f*Hratio));
		params.leftMargin = (int) (436.5*Wratio);
		params.topMargin = (int) (652.5*Hratio);
	    card.setImageResource(R.drawable.dico_selection);
	    rl.addView(card,params);
	    
	    // layout des pictos dans un ViewPager
	    params = new RelativeLayout.LayoutParams(width,(int)(182.5*Hratio));
		params.leftMargin = 0;
		params.topMargin = (int) (652.5*Hratio);
	    mContainer =  new DicoPagerContainer(this); 
		mContainer.setLayoutParams(params);
		
		myPager = new ViewPager(this);
		// The pager is one card wide and centred like the frame, so its current page lines up with
		// the highlight; neighbouring cards stay visible because child clipping is turned off
		// below.
		params = new RelativeLayout.LayoutParams((int)(151.5*Wratio), (int)(182.5*Hratio));
		params.leftMargin = (int) ((width-151.5*Wratio)/2.0);
		params.topMargin = 0;
		myPager.setLayoutParams(params);
			
		// ajout du pager adapter
		DicoPagerAdapter adapter = new DicoPagerAdapter();
		myPager.setAdapter(adapter);
		// Set before any layout; viewForEpisode at the end of onCreate reads getCurrentItem to
		// build the matching upper area.
		myPager.setCurrentItem(begin);
		// Keeps up to ten pages on each side instantiated, so the thumbnails to the left and right
		// of the centre stay drawn across the strip.
		myPager.setOffscreenPageLimit(10);
		myPager.setPageMargin(0);
		myPager.setClipChildren(false);
		
		mContainer.addView(myPager, 0, params);
	 	// Called directly because the container is built in code; onFinishInflate otherwise runs
	 	// only when a layout is inflated.
	 	mContainer.onFinishInflate();
		rl.addView(mContainer);
	    
		// bouton retour accueil
		params = new RelativeLayout.LayoutParams((int)(117*Wratio), (int)(117*Hratio));
		params.leftMargin = (int) (25*Wratio);
		params.topMargin = (int) (15*Hratio);
	    ImageView pictoHome = new ImageView(this);
	    pictoHome.setImageResource(R.drawable.bibliotheque_picto_home);
	    // Id 1 routes this view to the home case in menuButtonClick; ids 2 to 5 are the three
	    // flags and the buy button.
	    pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome, params);		
			
		// flèche gauche
		params = new RelativeLayout.LayoutParams((int)(52.5*Wratio), (int)(47.5*Hratio));
		params.leftMargin = (int) (22*Wratio);
		params.topMargin = (int) (399*Hratio);
	    flecheGauche = new ImageView(this);
	    flecheGauche.setImageResource(R.drawable.picto_bibliotheque_flecherouge_left);
	    flecheGauche.setOnTouchListener(prevPage);
	    rl.addView(flecheGauche, params);
	    
	    // flèche droite
		params = new RelativeLayout.LayoutParams((int)(52.5*Wratio), (int)(47.5*Hratio));
		params.leftMargin = (int) (959.5*Wratio);
		params.topMargin = (int) (399*Hratio);
	    flecheDroite = new ImageView(this);
	    flecheDroite.setImageResource(R.drawable.picto_bibliotheque_flecherouge_right);
	    flecheDroite.setOnTouchListener(nextPage);
	    rl.addView(flecheDroite, params);

	    setContentView(rl);
	    
	    // Runs last because viewForEpisode sets the visibility of both arrows, which must already
	    // exist.
	    viewForEpisode(myPager.getCurrentItem());
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}
	
	/**
	 * Rebuilds the upper area for one episode and stores its index in the field read by lockPopup,
	 * playSoundForLanguage, the buy button and onBackPressed. Any popup is removed first, then
	 * dicoUnlocked picks the locked view (background plus popup) or the unlocked view (word,
	 * flags, sounds). The index must lie within episodes, since get is called on it directly.
	 */
	public void viewForEpisode(int episodeIndex){
		
		// retire le popup si visible
		if(popup != null){
			rl.removeView(popup);
		}
		
		this.episodeIndex = episodeIndex;
		
		Episode episode = episodes.get(episodeIndex);
		
		// pour les flèches
		if(episodeIndex>0){
			flecheGauche.setVisibility(View.VISIBLE);
		} else {
			flecheGauche.setVisibility(View.INVISIBLE);
		}
		// Index 38 is the last of the 39 pages DicoPagerAdapter reports, so 38 hides the right
		// arrow and 37 shows it.
		if(episodeIndex<38){
			flecheDroite.setVisibility(View.VISIBLE);
		} else {
			flecheDroite.setVisibility(View.INVISIBLE);
		}
		
		// l'episode n'est pas déverrouillé
		if(episode.dicoUnlocked == false){
			
			if(grayView == null){
				// conteneur pour l'image de fond
				grayView = new RelativeLayout(this);
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				params.leftMargin = 0;
				params.topMargin = 0;
				grayView.setLayoutParams(params);
			} else {
				// The word, selection and flags are removed, and the word and selection nulled, so
				// the unlocked branch creates them again on the next unlocked episode.
				grayView.removeAllViews();
				word = null;
				selection = null;
			}
			
			// grayView is taken off and re-added at child index 0 below, so it stays behind the
			// strip, arrows and home button added in onCreate.
			rl.removeView(grayView);
			
			// image de fond
			if(background == null){
				background = new ImageView(this);
				background.setScaleType(ScaleType.CENTER_CROP);
				// The drawable is looked up by name, built as "dico_" + img + "_bg".
				int backgroundImg = getResources().getIdentifier("dico_"+episode.img+"_bg", "drawable", getPackageName());
				background.setImageResource(backgroundImg);
				// background is null only on the very first call, when grayView was also just
				// created, so params here is still the full-screen MATCH_PARENT set for grayView.
				background.setLayoutParams(params);
			} else {
				int backgroundImg = getResources().getIdentifier("dico_"+episode.img+"_bg", "drawable", getPackageName());
				background.setImageResource(backgroundImg);
			}
			// removeAllViews above detached background from grayView, so adding it again here does
			// not hit an existing parent.
			grayView.addView(background);
		
			rl.addView(grayView,0);
			
			// attention on verrouille
			lockPopup();
			
		} else {
			
			if(grayView == null){
				// conteneur pour l'image de fond
				grayView = new RelativeLayout(this);
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				params.leftMargin = 0;
				params.topMargin = 0;
				grayView.setLayoutParams(params);
				
				// Added only when first created; afterwards grayView stays in rl across unlocked
				// episodes and only its contents change.
				rl.addView(grayView,0);
			}
			
			// image de fond
			if(background == null){
				background = new ImageView(this);
				background.setScaleType(ScaleType.CENTER_CROP);
				int backgroundImg = getResources().getIdentifier("dico_"+episode.img+"_bg", "drawable", getPackageName());
				background.setImageResource(backgroundImg);
				background.setLayoutParams(params);
				
				grayView.addView(background);
			} else {
				int backgroundImg = getResources().getIdentifier("dico_"+episode.img+"_bg", "drawable", getPackageName());
				background.setImageResource(backgroundImg);
			}
			
			// mot
			if(word == null){
				word = new TextView(this);
				params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
				params.leftMargin = 0;
				params.topMargin = (int)(82*Hratio);
				word.setText(episode.dicos.get(lang));
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
				word.setTypeface(tf);
				// Size is in raw pixels scaled by height, e.g. 64 * 1.5 = 96 px on a 1152-high
				// screen.
				word.setTextSize(TypedValue.COMPLEX_UNIT_PX, 64f*Hratio);
				word.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
				word.setLayoutParams(params);
				
				grayView.addView(word);
			} else {
				word.setText(episode.dicos.get(lang));
			}
			
			// carré de selection
			if(selection == null){
				selection = new ImageView(this);
				selection.setImageResource(R.drawable.dico_drapeau_selected);
				grayView.addView(selection);
			}
			
			// The frame follows lang. For French its 99-wide box at 288 has centre 337.5, close to
			// the French flag's centre 304 + 64.5 / 2 = 336.25.
			params = new RelativeLayout.LayoutParams((int)(99*Wratio), (int)(83*Hratio));
			// en anglais
			if("en".equals(lang)){
				params.leftMargin = (int) (468.5*Wratio);
				params.topMargin = (int) (7*Hratio);
			// en espagnol
			}else if("es".equals(lang)){
				params.leftMargin = (int) (646.5*Wratio);
				params.topMargin = (int) (7.5*Hratio);
			// en francais
			} else {
				params.leftMargin = (int) (288*Wratio);
				params.topMargin = (int) (7*Hratio);
			}
			selection.setLayoutParams(params);
			
			// drapeau francais
			ImageView drapeauFR = new ImageView(this);
			params = new RelativeLayout.LayoutParams((int)(64.5*Wratio), (int)(44.5*Hratio));
			params.leftMargin = (int) (304*Wratio);
			params.topMargin = (int) (27.5*Hratio);
			drapeauFR.setImageResource(R.drawable.dico_drapeau_fr);
			drapeauFR.setLayoutParams(params);
			drapeauFR.setId(2);
			drapeauFR.setOnTouchListener(menuButtonClick);
			grayView.addView(drapeauFR);
			
			// drapeau anglais
			ImageView drapeauEN = new ImageView(this);
			params = new RelativeLayout.LayoutParams((int)(65*Wratio), (int)(44.5*Hratio));
			params.leftMargin = (int) (484.5*Wratio);
			params.topMargin = (int) (27.5*Hratio);
			drapeauEN.setImageResource(R.drawable.dico_drapeau_en);
			drapeauEN.setLayoutParams(params);
			drapeauEN.setId(3);
			drapeauEN.setOnTouchListener(menuButtonClick);
			grayView.addView(drapeauEN);
			
			// drapeau espagnol
			ImageView drapeauES = new ImageView(this);
			params = new RelativeLayout.LayoutParams((int)(64.5*Wratio), (int)(44.5*Hratio));
			params.leftMargin = (int) (662.5*Wratio);
			params.topMargin = (int) (27.5*Hratio);
			drapeauES.setImageResource(R.drawable.dico_drapeau_es);
			drapeauES.setLayoutParams(params);
			drapeauES.setId(4);
			drapeauES.setOnTouchListener(menuButtonClick);
			grayView.addView(drapeauES);
						
			// lecteur audio, celui du mot précédent étant libéré
			if (soundPool != null) soundPool.release();
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		    soundPoolMap = new SparseIntArray();
		    
		    // Recordings are raw resources named img + "_fr", "_en" and "_es"; keys 1, 2 and 3
		    // match the language codes the flags pass to playSoundForLanguage.
		    int soundFR = getResources().getIdentifier(episode.img+"_fr", "raw", getPackageName());
			soundPoolMap.put(1, soundPool.load(this, soundFR, 1));
			int soundEN = getResources().getIdentifier(episode.img+"_en", "raw", getPackageName());
			soundPoolMap.put(2, soundPool.load(this, soundEN, 1));
			int soundES = getResources().getIdentifier(episode.img+"_es", "raw", getPackageName());
			soundPoolMap.put(3, soundPool.load(this, soundES, 1));
			
		}
		
	}
	
	// play sound with same right and left volume, with a priority of 1,
	// zero repeats (play once), and a playback rate of 1f
	public void playSoundForLanguage(int lang){
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is the music stream's current level as a fraction of its maximum, e.g. level 6 of
		// 15 plays at 0.4 on each channel.
		float leftVolume = curVolume/maxVolume;
	    float rightVolume = curVolume/maxVolume;
	    int priority = 1;
	    int no_loop = 0;
	    float normal_playback_rate = 1f;
	    // The language code itself is passed as the sound ID argument.
	    soundPool.play(lang, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
	    
	    String langTxt;
	    // Any code other than 1 or 2 is treated as Spanish.
	    if(lang==1){
	    	langTxt = "fr";
	    } else if (lang==2){
	    	langTxt = "en";
	    } else {
	    	langTxt = "es";
	    }
	    
	    Episode episode = episodes.get(episodeIndex);
	    word.setText(episode.dicos.get(langTxt));
	    
		// Same frame positions as in viewForEpisode, e.g. code 2 moves the frame to left 468.5,
		// top 7 on the grid.
		params = new RelativeLayout.LayoutParams((int)(99*Wratio), (int)(83*Hratio));
		// en anglais
		if(langTxt=="en"){
			params.leftMargin = (int) (468.5*Wratio);
			params.topMargin = (int) (7*Hratio);
		// en espagnol
		}else if(langTxt=="es"){
			params.leftMargin = (int) (646.5*Wratio);
			params.topMargin = (int) (7.5*Hratio);
		// en francais
		}else {
			params.leftMargin = (int) (288*Wratio);
			params.topMargin = (int) (7*Hratio);
		}
		selection.setLayoutParams(params);
	}
	
	/**
	 * Replaces any popup with a new Popup(this, 3) holding a title, the locked episode's
	 * thumbnail, a second line and a buy button, then adds it on top of rl. Horizontal positions
	 * use Hratio plus the popup's getDecalage offset, and the items share one centre line: 195 +
	 * 647 / 2 = 518.5, 442.75 + 151.5 / 2 = 518.5, 397 + 241 / 2 = 517.5. It reads episodeIndex,
	 * so viewForEpisode sets it before calling here.
	 */
	void lockPopup(){
		if(popup != null){
			rl.removeView(popup);
		}
		popup = new Popup(this, 3);
		
		float decalage = ((Popup)popup).getDecalage();
	
		//titre
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");
		
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) ((195f*Hratio)+decalage);
		params.topMargin = (int) (48f*Hratio);
		titreLabel.setText(R.string.dico_lockphrase1);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f*Hratio);
		titreLabel.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
				
		// picto
		ImageView picto = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int)(151.5*Hratio), (int)(109f*Hratio));
		params.leftMargin = (int) (decalage+(442.75*Hratio));
		params.topMargin = (int) (160f*Hratio);
		picto.setLayoutParams(params);
		// Uses the "dico_nav_" + img thumbnail, without the "_nb" suffix the pager adapter adds
		// for locked pages.
		picto.setImageResource(getResources().getIdentifier("dico_nav_"+episodes.get(episodeIndex).img, "drawable", getPackageName()));
		popup.addView(picto);
		
		//titre
		TextView txt2 = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) ((195f*Hratio)+decalage);
		params.topMargin = (int) (260f*Hratio);
		txt2.setText(R.string.dico_lockphrase2);
		txt2.setTypeface(tf);
		txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f*Hratio);
		txt2.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		txt2.setLayoutParams(params);
		popup.addView(txt2);
		
		// bouton achat
		Button boutonBuy = new Button(this);
		params = new RelativeLayout.LayoutParams((int)(241f*Hratio), (int)(100f*Hratio));
		params.leftMargin = (int) ((397f*Hratio)+decalage);
		params.topMargin = (int) (350f*Hratio);
		boutonBuy.setLayoutParams(params);
		boutonBuy.setBackgroundResource(R.drawable.popup_button_241);
		boutonBuy.setText(R.string.dico_lockbutton);
		boutonBuy.setTypeface(tf);
		boutonBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
		boutonBuy.setOnTouchListener(menuButtonClick);
		boutonBuy.setPadding(0, 0, 0, 0);
		// Id 5 sends a release on this button to the buy case in menuButtonClick.
		boutonBuy.setId(5);
		popup.addView(boutonBuy);
				
		rl.addView(popup);
	}
	
	/**
	 * On release plays the optional click sound and moves the pager one page right. Returning true
	 * for every event keeps the listener receiving the later events of a touch, including
	 * ACTION_UP.
	 */
	private View.OnTouchListener nextPage = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
        	if (event.getActionMasked() == MotionEvent.ACTION_UP) {
	        	// sound effect
	    		if(preferences.getString("soundeffects","off").equals("on")){
	    			SoundEffect.buttonDicoSound(view.getContext());
	    		}
	    		
	    		int actual = myPager.getCurrentItem();
	    		myPager.setCurrentItem(actual+1);        		
			}   	      	
        	return true;			
        }
    };
    /**
     * Same as nextPage but moves one page left.
     */
    private View.OnTouchListener prevPage = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
        	if (event.getActionMasked() == MotionEvent.ACTION_UP) { 		
	        	// sound effect
	    		if(preferences.getString("soundeffects","off").equals("on")){
	    			SoundEffect.buttonDicoSound(view.getContext());
	    		}
	    		
	    		int actual = myPager.getCurrentItem();
	    		myPager.setCurrentItem(actual-1);
        	}
        	return true;
        }       
    };
    
    /**
     * Shared by home, flags and buy. A press starts the scale-up animation; release, cancel or
     * hover exit starts the reverse, and setFillAfter holds each end state. Actions run only on
     * ACTION_UP, chosen by view id, so a cancelled touch only resets the animation.
     */
    private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
        	 	
        	if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
       		 	Animation expand = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
        		expand.setFillAfter(true);   		
        		view.startAnimation(expand);
        	} 
           	else if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP ||
	       				motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL ||
	    				motionEvent.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT){

           		Animation expand = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
           		expand.setFillAfter(true);   		
           		view.startAnimation(expand);	    				
	    	}
           	
        	// ON RELACHE
        	if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP){
        		
	    		// MENU
	            if (view.getId() == 1) {
					// sound effect
					if(preferences.getString("soundeffects","off").equals("on")){
						SoundEffect.buttonSound(view.getContext());
					}
					// Going through onBackPressed gives the home button and the system back key
					// the same route.
					Dico.this.onBackPressed();
	            // DRAPEAU FR
	            } else if (view.getId() == 2) {
	            	playSoundForLanguage(1);
	            // DRAPEAU EN
	            } else if (view.getId() == 3) {
	            	playSoundForLanguage(2);
	            // DRAPEAU ES
	            } else if (view.getId() == 4) {
	            	playSoundForLanguage(3);
	            // BUY
	            } else if (view.getId() == 5) {
	            
	            	// Opens BibliothequeZoom on the current episode with buy set, with no
	            	// transition animation, and finishes this screen.
	            	Intent intent = new Intent(Dico.this, BibliothequeZoom.class);
	    			intent.putExtra("begin", episodeIndex);
	    			intent.putExtra("buy", true);
	    			startActivity(intent);
	    			overridePendingTransition(0, 0);
	    			Dico.this.finish();
	            }
	    		
        	}
           	return true;
        }     
    };
    
    /**
     * These three move the pager like the arrows do, but without the click sound.
     */
    public void setCurrentPagerItem(int item){
    	myPager.setCurrentItem(item);
    }
    
    public void nextPagerItem(){
		int actual = myPager.getCurrentItem();
		myPager.setCurrentItem(actual+1);
    }
    
    public void prevPagerItem(){
		int actual = myPager.getCurrentItem();
		myPager.setCurrentItem(actual-1);
    }
    
    /**
     * Read by DicoPagerAdapter for each page; returns the field itself, the helper's list.
     */
    public ArrayList<Episode> getEpisodes(){
    	return episodes;
    }
	
	 /**
	  * Replaces the default back behaviour. "BibliothequeZoom" reopens that screen on the current
	  * episode with buy false; any other value opens the library. from must be non-null here,
	  * since equals is called on it.
	  */
	 @Override
	 public void onBackPressed() {
		if(from.equals("BibliothequeZoom")){
			Intent intent = new Intent(Dico.this, BibliothequeZoom.class);
	    	intent.putExtra("begin", episodeIndex);
	    	intent.putExtra("buy", false);
	    	startActivity(intent);
	    	overridePendingTransition(0, 0);
	    	Dico.this.finish();
		} else {
			Intent intent = new Intent(Dico.this, Bibliotheque.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			Dico.this.finish();
		}
		 
	}
	
	@Override
	protected void onDestroy() {
		// le lecteur du dernier mot est libéré avec l'écran
		if (soundPool != null) soundPool.release();
		super.onDestroy();
	}
}
