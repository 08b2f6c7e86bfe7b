/*
 * Runs a timed memory game for one episode: twelve face-down cards in a 4 by 3 grid, six pairs to
 * find within 120 seconds. onCreate builds the background and an intro popup whose Play button
 * calls launchGame, which builds the grid, loads each card's sound and starts a one-second Timer
 * that drives updateChrono on the UI thread. Taps on card backs go through clickCard, which flips
 * cards, compares pairs by their picture resource id and, after the sixth match, stops the timer,
 * saves the best remaining time and picks an end popup. Running out of time shows loosePopup
 * instead. Every popup button shares menuButtonClick, which dispatches on view ids 1 to 4.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses members it does not declare, such as rl, params, popup, preferences, episode, soundPool,
 * soundPoolMap, mp, tf, lang, Hratio and Wratio. Positions are written in reference units and
 * multiplied by Hratio, so the layout scales with the screen height.
 */
public class GameMemory extends Game {
	
	/**
	 * Holds only the card zones of the current round; launchGame empties it before building a new
	 * grid.
	 */
	RelativeLayout playView;
	/**
	 * Front view of the first face-up card of the pair in progress, or null when no card is
	 * waiting for a partner.
	 */
	RelativeLayout lastReturnedCard;
	ImageView actualReturnedCard;
	/**
	 * Pairs found in the current round; reaching 6 means all twelve cards are matched and ends the
	 * round as a win.
	 */
	int numberOfMatch = 0;
	/**
	 * Seconds left, counting down from 120. The same value is stored as the record, so a higher
	 * number means a faster win.
	 */
	int numberOfSeconds;
	/**
	 * Countdown timer of the current round; stopChrono cancels it, and launchGame replaces it with
	 * a new one.
	 */
	Timer chrono;
	/**
	 * Created once on the first launchGame and reused on every replay, so it is added to rl only
	 * once.
	 */
	TextView chronoLabel;
	/**
	 * True while two cards are face up and waiting to be kept or turned back; clickCard ignores
	 * taps until it is false again.
	 */
	boolean card2selected = false;
	
	/**
	 * Builds only the start screen. The grid and timer wait until the Play button (id 3) calls
	 * launchGame.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);
	    
        gameName="Memory";
        
        MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Memory - Didou, dessine-moi "+episode.titres.get("fr"));
        
        /* BACKGROUND */
	    ImageView background = new ImageView(this);
		// The background drawable is looked up by name from episode.img, so each episode needs its
		// own memory_<img>_bg resource.
		background.setImageResource(getResources().getIdentifier("memory_"+episode.img+"_bg", "drawable", getPackageName()));
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		background.setLayoutParams(params);
		background.setScaleType(ScaleType.CENTER_CROP);
		rl.addView(background);
		
		/* VUE DE JEU */
		playView = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		playView.setLayoutParams(params);
		// Lets card children draw outside their zone bounds, which the flip animation may need
		// while it scales the cards.
		playView.setClipChildren(false);
		rl.addView(playView);
		
		/* PICTO RETOUR */
		ImageView pictoBack = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int)(117f*Hratio), (int)(117f*Hratio));
		params.leftMargin = (int)(79f*Hratio);
		params.topMargin = (int)(10f*Hratio);
		pictoBack.setImageResource(R.drawable.picto_retour);
		// Ids 1 to 4 are the keys menuButtonClick switches on: 1 back, 2 quit, 3 play, 4 stars.
		pictoBack.setId(1);
	    pictoBack.setOnTouchListener(menuButtonClick);
	    pictoBack.setLayoutParams(params);
	    rl.addView(pictoBack);
	    
	    /* POPUP */
		popup = new Popup(this,1);
		// Horizontal offset added to the left margin of every view placed on this popup.
		float popupDecalage = ((Popup)popup).getDecalage();
		
		/* BOUTON FERMER */
	    ImageButton buttonClose = new ImageButton(this);
	    params = new RelativeLayout.LayoutParams((int)(100f*Hratio), (int)(100f*Hratio));
	    params.leftMargin = (int)(228f*Hratio+popupDecalage);
	    params.topMargin = (int)(161f*Hratio);
	    buttonClose.setLayoutParams(params);
	    buttonClose.setBackgroundResource(R.drawable.bibliotheque_picto_home);
	    buttonClose.setOnTouchListener(menuButtonClick);
	    buttonClose.setId(2);
	    popup.addView(buttonClose);	

	    /* LABEL TITRE */
	    TextView titreLabel = new TextView(this);
	    params = new RelativeLayout.LayoutParams((int)(647f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params.leftMargin = (int)(195f*Hratio+popupDecalage);
	    params.topMargin = (int)(175f*Hratio);
	    titreLabel.setText("MEMORY");
	    titreLabel.setTypeface(tf);
	    titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 64f*Hratio);
	    titreLabel.setGravity(Gravity.CENTER);
	    titreLabel.setLayoutParams(params);
	    popup.addView(titreLabel);
	    
	    /* LABEL CONSIGNE */
	    TextView consigneLabel = new TextView(this);
	    params = new RelativeLayout.LayoutParams((int)(597f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params.leftMargin = (int)(220f*Hratio+popupDecalage);
	    params.topMargin = (int)(265f*Hratio);
	    consigneLabel.setText(R.string.memory_consigne);
	    consigneLabel.setTypeface(tf);
	    consigneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f*Hratio);
	    consigneLabel.setGravity(Gravity.CENTER);
	    consigneLabel.setLayoutParams(params);
	    popup.addView(consigneLabel);	  
	    
	    /* BOUTON JOUER */    
 	    Button boutonLibre = new Button(this);
 	    params = new RelativeLayout.LayoutParams((int)(241f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = (int)(397f*Hratio+popupDecalage);
 	    params.topMargin = (int)(400f*Hratio);
 	    boutonLibre.setLayoutParams(params);
 	    boutonLibre.setBackgroundResource(R.drawable.popup_button_241);
 	    boutonLibre.setText(R.string.games_play);
 	    boutonLibre.setTypeface(tf);
 	    boutonLibre.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	 	boutonLibre.setOnTouchListener(menuButtonClick);
 	 	boutonLibre.setId(3);
 	 	popup.addView(boutonLibre);
 	    
 	 	/* SI RECORD EXISTANT */
 	 	if (preferences.contains("memory_record_"+episode.episodeNumber)) {
 	 		// The record is stored as seconds left, so it is turned back into elapsed time: a
 	 		// stored 75 gives 120000 - 75000 = 45000 ms, shown as 00:45. The UTC time zone keeps
 	 		// the local offset out of the mm:ss text.
 	 		Date numberOfSec = new Date(120 * 1000 - preferences.getInt("memory_record_"+episode.episodeNumber, 0)*1000);
 	 		SimpleDateFormat hmsFormatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
 	 		hmsFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			String record = hmsFormatter.format(numberOfSec);
 	 		
 	 		TextView recordLabel = new TextView(this);
 		    params = new RelativeLayout.LayoutParams((int)(647f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
 		    params.leftMargin = (int)(195f*Hratio+popupDecalage);
 			params.topMargin = (int)(500f*Hratio);
 		    recordLabel.setText(getString(R.string.memory_tonrecord)+" "+record);
 		    recordLabel.setTypeface(tf);
 		    recordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f*Hratio);
 		    recordLabel.setGravity(Gravity.CENTER);
 		    recordLabel.setLayoutParams(params);
 		    popup.addView(recordLabel);	
 	 	}
 	 	
 	    rl.addView(popup);
 	    
 	    // Stored under key 1 and played with sound id 1. SoundPool.load returns before the clip is
 	    // ready, and the 500 ms delay below leaves time for it to load.
 	    soundPoolMap.put(1, soundPool.load(this, getResources().getIdentifier("memory_consigne_"+lang, "raw", getPackageName()), 1));
 	    
 	    Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run () {
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Scales playback to the user's music volume, for example 9 of 15 steps gives 0.6
				// for both channels.
				float volume = actualVolume / maxVolume;
				
				soundPool.play(1, volume, volume, 1, 0, 1f);
			}
		}, 500);
	}

	/**
	 * Shared by the back picto, the popup buttons and the star layout. Every view it handles
	 * shrinks on press and grows back on release or cancel, and acts only on release.
	 */
	private OnTouchListener menuButtonClick = new OnTouchListener() {

		@Override
	    public boolean onTouch(View view, MotionEvent event) {
	    	
	    	// Fill-after keeps the pressed scale until the reverse animation replaces it.
	    	if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
	    		Animation scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
	    		scale.setFillAfter(true);
	    		view.startAnimation(scale);
	    	} else {
		    	// Cancel and hover exit also restore the size, so a press that slides off the view
		    	// does not leave it shrunk.
		    	if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
		    		Animation scale2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
		    		scale2.setFillAfter(true);
		    		view.startAnimation(scale2);
		    	}		    	
	    	}
	    	
	    	// Acts only on ACTION_UP, so a cancelled press restores the button without triggering
	    	// its action.
	    	if (event.getActionMasked() == MotionEvent.ACTION_UP) {
	    		
				if(view.getId()==1){ //Back
					cancelPopup();
				}
				
		    	if(view.getId()==2){ //Quitter
					finish();
				}
		    	
		    	if(view.getId()==3){ //Play
		    		launchGame();
		    	}
		    	
		    	if(view.getId()==4){ //Etoiles
		    		viewEtoile();
		    	}
	    	}
	    	// Consuming every event is needed to receive the later ACTION_UP after ACTION_DOWN.
	    	return true;
	    }
	};
	
	/**
	 * Only card backs start a flip. Fronts carry this listener too, but their ids fall outside the
	 * 1000 to 1999 range, so taps on face-up cards are swallowed and do nothing.
	 */
	private OnTouchListener clickCard = new OnTouchListener() {

		@Override
	    public boolean onTouch(View view, MotionEvent event) {
	    	
	    	if (event.getActionMasked() == MotionEvent.ACTION_UP) {
	    		
	    		// Views with ids 1000 to 1999 are card backs, and the card2selected guard blocks a
	    		// third card while two are being resolved.
	    		if(view.getId()<2000 && view.getId()>=1000 && !card2selected){	    			
	    			// The back's parent is the zone with id k, and the front is found inside it as
	    			// k+2000. For zone 5 the back is 1005 and the front is 2005.
	    			GameMemoryCardAnim.flip(view, ((RelativeLayout)view.getParent()).findViewById(((RelativeLayout)view.getParent()).getId()+2000), 500);
	    			
	    			final RelativeLayout card = (RelativeLayout)((RelativeLayout)view.getParent()).findViewById(((RelativeLayout)view.getParent()).getId()+2000);
	    			// A second tap on the card that is already face up is treated as the first
	    			// card again, so a card can never match itself.
	    			if (lastReturnedCard==null || lastReturnedCard==card) {
	    				lastReturnedCard=card;
	    			} else {
	    				
	    				// Set before either outcome so no other card can be flipped during the
	    				// match sound or the one-second wait before a mismatch turns back.
	    				card2selected=true;
	    				
	    				// Child 1 of each front is the picture, whose id is its drawable resource
	    				// id, so two cards match exactly when they show the same image.
	    				if (lastReturnedCard.getChildAt(1).getId()==card.getChildAt(1).getId()) {
	    					AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    					float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    					float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    					float volume = actualVolume / maxVolume;

	    					// Plays the sound loaded for this zone in launchGame. Both cards of a
	    					// pair load the clip for the same image, so either zone gives the
	    					// right sound.
	    					soundPool.play(soundPoolMap.get(((RelativeLayout)view.getParent()).getId()), volume, volume, 1, 0, 1f);
	    					
	    					numberOfMatch++;
	    					lastReturnedCard = null;
	    					card2selected=false;

			    			// Twelve cards make six pairs, so the sixth match ends the round
			    			// before the countdown reaches zero.
			    			if(numberOfMatch==6){
			    				stopChrono();
			    				
			    				// The old best is read into a local before it may be overwritten,
			    				// so the comparison inside the delayed runnable still reflects the
			    				// earlier record. With no saved record it is 0, so any win with
			    				// time left beats it.
			    				int record = preferences.getInt("memory_record_"+episode.episodeNumber, 0);
			    		 		if (numberOfSeconds>record) {
			    		 			Editor prefEditor = preferences.edit();			    		 			
			    		 			prefEditor.putInt("memory_record_"+episode.episodeNumber, numberOfSeconds).commit();
			    		 		}
			    		 		
			    		 		Handler handler = new Handler();
			    				// Waits one second so the last match sound and flip can finish
			    				// before the end popup covers the grid.
			    				handler.postDelayed(new Runnable() {
			    					@Override
			    					public void run () {
			    						// When the episode's star flag is set, only the win popup
			    						// is shown, with the record line when this run beat the
			    						// old value. Otherwise the star outcome depends on the
			    						// saved account token and the network.
			    						if(episode.star) {
			    					 		if (numberOfSeconds>record) {
						    		 			winPopupWithRecord();
						    		 		} else {
						    		 			winPopup();
						    		 		}
					    	   			} else {
							   				// An empty or missing userToken means no signed-in
							   				// account, so the star is not attempted.
							   				if ("".equals(preferences.getString("userToken", ""))) {
							   					//On ne propose même pas d'avoir une étoile car il n'y a pas de token = pas de compte
					    						winPopupEtoileNoAccount();
					    					} else {
					    						if (isNetworkOnline() == true) {
			    									addStar();
				    						      } else {
				    						    	  winPopupEtoileNoConnexion();
				    						    }
			    								
					    					}
							   			}
			    					}
			    				}, 1000);
			    			}	
	    				} else {
	    					
	    				
	    					/* ON RETOURNE LES 2 CARTES */	    				
		    				Handler handler = new Handler();
		    				// Keeps a mismatched pair visible for one second, then flips both
		    				// fronts back to their backs (zone id + 1000) and releases the tap
		    				// lock.
		    				handler.postDelayed(new Runnable() {
		    					@Override
		    					public void run () {    	
		    						GameMemoryCardAnim.flip(card, ((RelativeLayout)card.getParent()).findViewById(((RelativeLayout)card.getParent()).getId()+1000),500);
		    						GameMemoryCardAnim.flip(lastReturnedCard, ((RelativeLayout)lastReturnedCard.getParent()).findViewById(((RelativeLayout)lastReturnedCard.getParent()).getId()+1000),500);
		    						// Cleared only after both flips are started, because
		    						// lastReturnedCard is still read on the line above.
		    						lastReturnedCard=null;
		    						card2selected=false;
		    					}
			    			}, 1000);
	    				}
	    			}	    			    			
	    		}	    			    			    			    			
	    	}			    	
	    	return true;
	    }
	};
	
	/**
	 * Starts or restarts a round: it rebuilds the grid from the database, loads the per-card
	 * sounds, resets the countdown to 120 and replaces any running timer. The Play and Replay
	 * buttons both call it through id 3.
	 */
	@Override
	void launchGame () {
		super.launchGame();
		
		// Removes the previous round's cards so a replay does not stack a second grid on top.
		playView.removeAllViews();
		numberOfMatch=0;
		
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		// Fills myDbHelper.memoryCards, which the loop below reads by index.
		myDbHelper.getMemoryCardsFromDatabaseForEpisodeNumber(episode.episodeNumber);
		
		// Left edges of the four columns and top edges of the three rows, in reference units
		// before scaling.
		ArrayList<Integer> xs = new ArrayList<Integer>();
		xs.add(165);xs.add(344);xs.add(529);xs.add(711);
		ArrayList<Integer> ys = new ArrayList<Integer>();
		ys.add(44);ys.add(280);ys.add(515);
		
		// Centers the grid horizontally when the screen is wider than the height-scaled layout.
		// With Wratio 1.5 and Hratio 1.2 the offset is (1536 - 1228.8) / 2 = 153.6 px.
		decalage = (1024f*Wratio-1024f*Hratio)/2f;
		
		// The card sound language comes from the episode's own setting first, then the global
		// video language, then the app language.
		String video_lang = preferences.getString("video_lang_"+episode.episodeNumber, null);
		if (video_lang==null) {
			video_lang = preferences.getString("video_lang", null);
		}
		if (video_lang==null) {
			video_lang = preferences.getString("lang", null);
		}
		
		// When the list is not empty the loop reads indexes 0 to 11, so at least twelve cards must
		// be loaded. Their order in the list fixes their place on the grid.
		if(myDbHelper.memoryCards.size()>0){
			for (int j=0;j<3;j++){
				for (int i=0;i<4;i++){
					/* ON CREE LES ZONES DE JEU */
					RelativeLayout zone = new RelativeLayout(this);
					params = new RelativeLayout.LayoutParams((int)(149f*Hratio), (int)(210f*Hratio));
				    params.leftMargin = (int)(xs.get(i)*Hratio+decalage);
				    params.topMargin = (int)(ys.get(j)*Hratio);
				    zone.setLayoutParams(params);
				    zone.setBackgroundColor(Color.TRANSPARENT);
				    zone.setClipChildren(false);
				    // Ids follow one scheme: zone k = j*4+i (0 to 11), back k+1000, front k+2000.
				    // clickCard relies on these offsets to move between back, zone and front.
				    zone.setId(j*4+i);
				    playView.addView(zone);
				    
				    /* ON CREE LES VERSO */
					ImageView verso = new ImageView(this);
					params = new RelativeLayout.LayoutParams((int)(149f*Hratio), (int)(210f*Hratio));
				    params.leftMargin = 0;
				    params.topMargin = 0;
				    verso.setLayoutParams(params);
				    verso.setBackgroundResource(R.drawable.memory_card_verso);
				    verso.setOnTouchListener(clickCard);
				    // Only the back is visible at first, and it is the view whose tap starts a
				    // flip.
				    verso.setId(j*4+i+1000);
				    zone.addView(verso);
				    
				    /* ON CREE LES RECTO */
					RelativeLayout card = new RelativeLayout(this);
					params = new RelativeLayout.LayoutParams((int)(149f*Hratio), (int)(210f*Hratio));
				    params.leftMargin = 0;
				    params.topMargin = 0;
				    card.setOnTouchListener(clickCard);
				    // Front layout children are added in a fixed order, the recto background at 0,
				    // the picture at 1 and the name at 2, and clickCard reads child 1.
				    card.setId(j*4+i+2000);
				    card.setLayoutParams(params);
				    card.setClipChildren(false);
				    
					ImageView recto = new ImageView(this);
					params = new RelativeLayout.LayoutParams((int)(149f*Hratio), (int)(210f*Hratio));
				    params.leftMargin = 0;
				    params.topMargin = 0;
				    recto.setLayoutParams(params);
				    recto.setBackgroundResource(R.drawable.memory_card_recto);
				    card.addView(recto);
				    
				    /* PICTO */
				    ImageView pictoCard = new ImageView(this);
					params = new RelativeLayout.LayoutParams((int)(119f*Hratio), (int)(165f*Hratio));
				    params.leftMargin = (int)(13f*Hratio);
				    params.topMargin = (int)(13f*Hratio);
				    pictoCard.setLayoutParams(params);
					int drawableId = getResources().getIdentifier("memory_card_"+episode.img+"_"+myDbHelper.memoryCards.get(j*4+i).get("img"), "drawable", getPackageName());
				    pictoCard.setBackgroundResource(drawableId);
				    // Using the drawable id as the view id lets clickCard compare two cards
				    // without keeping a separate pair table.
				    pictoCard.setId(drawableId);
				    card.addView(pictoCard);
				    
				    /* NOM */
				    TextView nomLabel = new TextView(this);
				    params = new RelativeLayout.LayoutParams((int)(122.5*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
				    params.leftMargin = (int)(12.5*Hratio);
				    params.topMargin = (int)(145f*Hratio);
				    nomLabel.setText(myDbHelper.memoryCards.get(j*4+i).get("name"));
				    nomLabel.setTypeface(tf);
				    nomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 19f*Hratio);
				    nomLabel.setGravity(Gravity.CENTER);
				    nomLabel.setLayoutParams(params);
				    card.addView(nomLabel);
				    
				    zone.addView(card);
				    // The front starts hidden under the back until a flip reveals it.
				    card.setVisibility(View.INVISIBLE);
					
					// Each zone gets a sound under its index, for example memory_<img>_<lang> in
					// the raw folder. Keys 0 to 11 overwrite whatever an earlier round loaded.
					soundPoolMap.put(j*4+i, soundPool.load(this, getResources().getIdentifier("memory_"+myDbHelper.memoryCards.get(j*4+i).get("img")+"_"+video_lang, "raw", getPackageName()), 1));
				}
			}
		}
		
		// Countdown start. The label shows 120 minus this value, so it reads 00:00 now and 02:00
		// at timeout.
		numberOfSeconds=120;
		
		SimpleDateFormat hmsFormatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
		hmsFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		// Built only on the first round. Later rounds reuse it and only reset its text below.
		if (chronoLabel==null) {
			chronoLabel = new TextView(this);
			params = new RelativeLayout.LayoutParams((int)(122.5*Wratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(885f*Wratio);
		    params.topMargin = (int)(44f*Hratio);	    
		    chronoLabel.setTypeface(tf);
		    chronoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f*Hratio);
		    chronoLabel.setGravity(Gravity.CENTER);
		    chronoLabel.setBackgroundColor(Color.WHITE);
		    
			int sdk = android.os.Build.VERSION.SDK_INT;
		    // setBackground exists only from Jelly Bean on, so older devices use
		    // setBackgroundDrawable with the same rounded drawable.
		    if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
		        chronoLabel.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_edittext) );
		    } else {
		    	chronoLabel.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
		    }
		    chronoLabel.setLayoutParams(params);
		    rl.addView(chronoLabel);
		}

	    // Shows the elapsed time, 00:00 at the start of a round.
	    chronoLabel.setText(hmsFormatter.format(new Date(120 * 1000 - numberOfSeconds*1000)));
		    
	    // Cancels the previous round's timer. Without this a replay would leave two timers running
	    // and the countdown would drop two seconds per tick.
	    stopChrono();
	    
	    chrono = new Timer();
	    // Ticks on the Timer's background thread every second after a one-second delay, and posts
	    // each tick to the UI thread because updateChrono changes views.
	    chrono.scheduleAtFixedRate(new TimerTask() {
	      @Override
	      public void run() {
	        runOnUiThread(new Runnable() {
	          public void run() {
	    		updateChrono();	      
	          }
	        });
	      }
	    }, 1000, 1000);	
	}
	
	/**
	 * Win popup used when the episode already has its star and this run beat the old record. It
	 * shows the new time with star, replay and quit buttons.
	 */
	void winPopupWithRecord() {
		hidePopup();		
		
		/* POPUP */
		popup = new Popup(this, 1);
		float popupDecalage = ((Popup) popup).getDecalage();

		// Turns seconds left into elapsed time, the same way as the timer label: 80 left gives
		// 40000 ms, shown as 00:40.
		Date numberOfSec = new Date(120 * 1000 - numberOfSeconds*1000);
		SimpleDateFormat hmsFormatter = new SimpleDateFormat("mm:ss",
				Locale.getDefault());
		hmsFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String record = hmsFormatter.format(numberOfSec);
				
		// Stops and releases any sound still playing so that two players do not overlap. The new player
		// releases itself and clears mp when it finishes.
		if (mp!=null) {
			mp.release();
		}
		// Plays the bravo clip in the current language. The completion listener frees it and
		// clears mp when it ends.
		mp = MediaPlayer.create(this, getResources().getIdentifier("bravo_"+lang, "raw", getPackageName()));
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer theMediaPlayer) {
				mp.release();
				mp=null;
			}
		});
		mp.start();
		
		/* LABEL TITRE */
		TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (647f * Hratio),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (195f * Hratio + popupDecalage);
		params.topMargin = (int) (150f * Hratio);
		titreLabel.setText(R.string.games_bravo);
		titreLabel.setTypeface(tf);
		titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f * Hratio);
		titreLabel.setGravity(Gravity.CENTER);
		titreLabel.setLayoutParams(params);
		popup.addView(titreLabel);
		
		/* LABEL SOUSTITRE */
		TextView sousTitreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (647f * Hratio),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (195f * Hratio + popupDecalage);
		params.topMargin = (int) (199.5 * Hratio);
		sousTitreLabel.setText(R.string.memory_newrecord);
		sousTitreLabel.setTypeface(tf);
		sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * Hratio);
		sousTitreLabel.setGravity(Gravity.CENTER);
		sousTitreLabel.setLayoutParams(params);
		popup.addView(sousTitreLabel);
				
		/* LABEL RECORD */
		TextView recordLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (647f * Hratio),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (195f * Hratio + popupDecalage);
		params.topMargin = (int) (260f * Hratio);
		recordLabel.setText(record);
		recordLabel.setTypeface(tf);
		recordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * Hratio);
		recordLabel.setGravity(Gravity.CENTER);
		recordLabel.setLayoutParams(params);
		popup.addView(recordLabel);
		
		/* BOUTON ETOILES */
 	    RelativeLayout layoutEtoiles = new RelativeLayout(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
 	    params.leftMargin = (int)(237.5*Hratio+popupDecalage);
 	    params.topMargin = (int)(350f*Hratio);
 	    layoutEtoiles.setLayoutParams(params);
 	    layoutEtoiles.setOnTouchListener(menuButtonClick);
 	    // Id 4 makes menuButtonClick open the star view when this group is released.
 	    layoutEtoiles.setId(4);
 	    popup.addView(layoutEtoiles);
 	    
 	    ImageView boutonEtoiles = new ImageView(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = 0;
 	    params.topMargin = 0;
 	    boutonEtoiles.setLayoutParams(params);
 	    boutonEtoiles.setImageResource(R.drawable.popup_button_267);
 	    layoutEtoiles.addView(boutonEtoiles);
 	    
 	    TextView labelEtoiles = new TextView(this);
 	    params = new RelativeLayout.LayoutParams((int)(205f*Hratio), (int)(76f*Hratio));
 	    params.leftMargin = (int)(5*Hratio);
 	    params.topMargin = (int)(2*Hratio);
 	    labelEtoiles.setLayoutParams(params);
 	    labelEtoiles.setText(R.string.games_mesetoiles);
 	    labelEtoiles.setTypeface(tf);
 	    labelEtoiles.setGravity(Gravity.CENTER);
 	    labelEtoiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	    layoutEtoiles.addView(labelEtoiles);
 	    
 	    ImageView pictoEtoiles = new ImageView(this);
 	    params = new RelativeLayout.LayoutParams((int)(46f*Hratio), (int)(48f*Hratio));
 	    params.leftMargin = (int)(205f*Hratio);
 	    params.topMargin = (int)(17f*Hratio);
 	    pictoEtoiles.setImageResource(R.drawable.popup_button_etoile);
 	    pictoEtoiles.setLayoutParams(params);
 	    layoutEtoiles.addView(pictoEtoiles);
	    
	    /* BOUTON REJOUER */
 	    Button boutonReplay = new Button(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = (int)(532f*Hratio+popupDecalage);
 	    params.topMargin = (int)(350f*Hratio);
 	    boutonReplay.setLayoutParams(params);
 	    boutonReplay.setBackgroundResource(R.drawable.popup_button_267);
 	    boutonReplay.setText(R.string.games_replay);
 	    boutonReplay.setTypeface(tf);
 	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	 	boutonReplay.setOnTouchListener(menuButtonClick);
 	 	boutonReplay.setId(3);
 	 	popup.addView(boutonReplay);
		    
 	    /* BOUTON QUITTER */
 	    Button boutonQuitter = new Button(this);
 	    params = new RelativeLayout.LayoutParams((int)(241f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = (int)(397.75*Hratio+popupDecalage);
 	    params.topMargin = (int)(450f*Hratio);
 	    boutonQuitter.setLayoutParams(params);
 	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
 	    boutonQuitter.setText(R.string.games_exit);
 	    boutonQuitter.setTypeface(tf);
 	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	 	boutonQuitter.setOnTouchListener(menuButtonClick);
 	 	boutonQuitter.setId(2);
 	 	popup.addView(boutonQuitter);
		    	    
 	    rl.addView(popup);
	}
	
	/**
	 * Shown by updateChrono when the countdown reaches zero. It plays the lost clip and offers
	 * stars, replay (id 3) and quit (id 2).
	 */
	void loosePopup() {
		
		hidePopup();		
		
		/* POPUP */
		popup = new Popup(this, 1);
		float popupDecalage = ((Popup) popup).getDecalage();
				
		// Frees any clip still held in mp before it is replaced, so the lost sound does not
		// overlap an earlier one.
		if (mp!=null) {
			mp.release();
		}
		mp = MediaPlayer.create(this, getResources().getIdentifier("memory_perdu_"+lang, "raw", getPackageName()));
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer theMediaPlayer) {
				mp.release();
				mp=null;
			}
		});
		mp.start();
		
		/* LABEL SOUSTITRE */
		TextView sousTitreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (611.5 * Hratio),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (214.5 * Hratio + popupDecalage);
		params.topMargin = (int) (190f * Hratio);
		sousTitreLabel.setText(R.string.memory_lost);
		sousTitreLabel.setTypeface(tf);
		sousTitreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f * Hratio);
		sousTitreLabel.setGravity(Gravity.CENTER);
		sousTitreLabel.setLayoutParams(params);
		popup.addView(sousTitreLabel);
				
		/* BOUTON ETOILES */
 	    RelativeLayout layoutEtoiles = new RelativeLayout(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
 	    params.leftMargin = (int)(237.5*Hratio+popupDecalage);
 	    params.topMargin = (int)(350f*Hratio);
 	    layoutEtoiles.setLayoutParams(params);
 	    layoutEtoiles.setOnTouchListener(menuButtonClick);
 	    // The whole group, image, label and star picto, reacts as one button with id 4.
 	    layoutEtoiles.setId(4);
 	    popup.addView(layoutEtoiles);
 	    
 	    ImageView boutonEtoiles = new ImageView(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = 0;
 	    params.topMargin = 0;
 	    boutonEtoiles.setLayoutParams(params);
 	    boutonEtoiles.setImageResource(R.drawable.popup_button_267);
 	    layoutEtoiles.addView(boutonEtoiles);
 	    
 	    TextView labelEtoiles = new TextView(this);
 	    params = new RelativeLayout.LayoutParams((int)(205f*Hratio), (int)(76f*Hratio));
 	    params.leftMargin = (int)(5*Hratio);
 	    params.topMargin = (int)(2*Hratio);
 	    labelEtoiles.setLayoutParams(params);
 	    labelEtoiles.setText(R.string.games_mesetoiles);
 	    labelEtoiles.setTypeface(tf);
 	    labelEtoiles.setGravity(Gravity.CENTER);
 	    labelEtoiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	    layoutEtoiles.addView(labelEtoiles);
 	    
 	    ImageView pictoEtoiles = new ImageView(this);
 	    params = new RelativeLayout.LayoutParams((int)(46f*Hratio), (int)(48f*Hratio));
 	    params.leftMargin = (int)(205f*Hratio);
 	    params.topMargin = (int)(17f*Hratio);
 	    pictoEtoiles.setImageResource(R.drawable.popup_button_etoile);
 	    pictoEtoiles.setLayoutParams(params);
 	    layoutEtoiles.addView(pictoEtoiles);
	    
	    /* BOUTON REJOUER */
 	    Button boutonReplay = new Button(this);
 	    params = new RelativeLayout.LayoutParams((int)(267f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = (int)(532f*Hratio+popupDecalage);
 	    params.topMargin = (int)(350f*Hratio);
 	    boutonReplay.setLayoutParams(params);
 	    boutonReplay.setBackgroundResource(R.drawable.popup_button_267);
 	    boutonReplay.setText(R.string.games_replay);
 	    boutonReplay.setTypeface(tf);
 	    boutonReplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	 	boutonReplay.setOnTouchListener(menuButtonClick);
 	 	boutonReplay.setId(3);
 	 	popup.addView(boutonReplay);
		    
 	    /* BOUTON QUITTER */
 	    Button boutonQuitter = new Button(this);
 	    params = new RelativeLayout.LayoutParams((int)(241f*Hratio), (int)(80f*Hratio));
 	    params.leftMargin = (int)(397.75*Hratio+popupDecalage);
 	    params.topMargin = (int)(450f*Hratio);
 	    boutonQuitter.setLayoutParams(params);
 	    boutonQuitter.setBackgroundResource(R.drawable.popup_button_241);
 	    boutonQuitter.setText(R.string.games_exit);
 	    boutonQuitter.setTypeface(tf);
 	    boutonQuitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f*Hratio);
 	 	boutonQuitter.setOnTouchListener(menuButtonClick);
 	 	boutonQuitter.setId(2);
 	 	popup.addView(boutonQuitter);
		    	    
 	    rl.addView(popup);
	}
	
	/**
	 * Closing the popup through the back picto (id 1) also stops the countdown.
	 */
	@Override
	void cancelPopup() {
		
		super.cancelPopup();
		
		stopChrono();
	}
	
	/**
	 * Called once per second on the UI thread. It counts down one second, shows the elapsed time,
	 * and ends the round as lost at zero.
	 */
	void updateChrono() {		
		
        numberOfSeconds--;
        SimpleDateFormat hmsFormatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        hmsFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    	// With 90 seconds left the label shows 120000 - 90000 = 30000 ms, that is 00:30.
    	chronoLabel.setText(hmsFormatter.format(new Date(120 * 1000 - numberOfSeconds*1000)));
    	// Stopping the timer first keeps further ticks from opening another lost popup.
    	if (numberOfSeconds<=0) {
    		stopChrono();
    		loosePopup();
    	}
	}

	/**
	 * Only cancels the timer and keeps the reference, so later calls cancel the same timer again,
	 * which has no effect.
	 */
	void stopChrono() {
		if (chrono != null) {
		chrono.cancel();
		}
	}
	
	/**
	 * Stops the timer before the activity goes away so no tick is posted to the destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		stopChrono();
		
		super.onDestroy();
	}
}
