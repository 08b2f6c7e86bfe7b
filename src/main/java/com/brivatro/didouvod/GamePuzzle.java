/*
 * Runs a drag-and-drop puzzle screen where the child drags four thumbnails from a frame on the
 * right onto matching outlines in the play area. onCreate builds the layout and a popup with two
 * mode buttons, loads sounds named from the episode's puzzle data, and plays the instructions
 * after 500 ms. A popup button sets gameMode and calls launchGame, which rebuilds the pieces from
 * the puzzle data read in onCreate. draggableButton starts drags, draggingButton accepts a drop
 * only when the outline's id equals the dragged thumbnail's id, and playOrderSound announces the
 * next piece. piecesList, ordre and gameMode are shared between these handlers and are reset by
 * each launchGame.
 */
package com.brivatro.didouvod;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GamePuzzle extends Game {

	/**
	 * Holds every outline, thumbnail and label of the current round; launchGame empties it before
	 * rebuilding.
	 */
	RelativeLayout playView;
	int numberOfMatch = 0;

	/**
	 * Ids "1" to "4" of thumbnails not yet placed; only free mode removes from it, so it empties
	 * only in free mode.
	 */
	public ArrayList<String> piecesList;
	/**
	 * Shuffled ids; in order mode the head is the piece that must be placed next and is popped on
	 * each correct drop, while free mode never shrinks it.
	 */
	public ArrayList<String> ordre;

	int gameMode;  // 1 : free mode, 2 : ordre

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gameName = "Puzzle";

		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Puzzle - Didou, dessine-moi "+episode.titres.get("fr"));

		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		// The database singleton's puzzleInformations is filled for this episode here, and
		// launchGame and the drop handler later read it from the same instance without reading
		// again.
		myDbHelper.readPuzzleInformationsFromDatabaseForEpisodeNumber(episode.episodeNumber);
		myDbHelper.close();


		HorizontalScrollView hsv = new HorizontalScrollView(this);
	    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    params.leftMargin = 0;
	    params.topMargin = 0;
	    RelativeLayout sl = new RelativeLayout(this);
	    sl.setLayoutParams(params);
	    hsv.addView(sl);
	    rl.addView(hsv);
	    hsv.setHorizontalScrollBarEnabled(false);

	    // consume all touches so the user cannot scroll the background
	    hsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes every touch, so the scroll view never scrolls and the
                // wide background stays aligned to the left.
                return true;
            }
        });

        ImageView background = new ImageView(this);
	    background.setImageResource(getResources().getIdentifier("puzzle_background_"+episode.img, "drawable", getPackageName()));
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    // The background is 1319 design units wide scaled by Hratio, so it can be wider than the
	    // screen; the scroll view lets it overflow instead of being squeezed.
	    params = new RelativeLayout.LayoutParams((int)(1319*Hratio), RelativeLayout.LayoutParams.MATCH_PARENT);
	    params.leftMargin = 0;
	    params.topMargin = 0;
	    background.setLayoutParams(params);
	    sl.addView(background);

		// fromborder is where a 218-wide frame starts when flush with the right edge; decalage
		// shifts design x-coordinates, laid out with the frame at 806, so side-frame items follow
		// the real right edge. Example: width 1280, Hratio 1 gives fromborder 1062 and decalage
		// 256.
		float fromborder = width - 218*Hratio;
		decalage = fromborder - 806*Hratio;

		ImageView cadre = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int)(218*Hratio), RelativeLayout.LayoutParams.MATCH_PARENT);
	    params.leftMargin = (int) (decalage + 806*Hratio);
	    params.topMargin = 0;
	    cadre.setImageResource(R.drawable.puzzle_cadre);
	    cadre.setLayoutParams(params);
	    rl.addView(cadre);

	    playView = new RelativeLayout(this);
	    // Added after the frame so pieces and labels draw on top of it.
	    params = new RelativeLayout.LayoutParams((int)(1024*Wratio), (int)(768*Hratio));
	    params.leftMargin = 0;
	    params.topMargin = 0;
	    playView.setLayoutParams(params);
	    rl.addView(playView);


		ImageView pictoBack = new ImageView(this);
		params = new RelativeLayout.LayoutParams((int)(117*Hratio), (int)(117*Hratio));
		params.leftMargin = (int) (79*Hratio);
		params.topMargin = (int) (10*Hratio);
		pictoBack.setImageResource(R.drawable.picto_retour);
		// menuButtonClick dispatches on ids 1, 2, 101 and 102; thumbnails and outlines also use
		// ids 1 to 4 but have their own listeners.
		pictoBack.setId(1);
		pictoBack.setOnTouchListener(menuButtonClick);
	    pictoBack.setLayoutParams(params);
	    rl.addView(pictoBack);


		// popup menu
        popup = new Popup(this, 1);

		// Added to every popup child's left margin so the popup content shifts together.
		float popupDecalage = ((Popup)popup).getDecalage();

        ImageButton buttonClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int)(100*Hratio),(int)(100*Hratio));
		params.leftMargin = (int)((78+150)*Hratio + popupDecalage);
		params.topMargin = (int)(161*Hratio);
	    buttonClose.setLayoutParams(params);
		buttonClose.setBackgroundResource(R.drawable.bibliotheque_picto_home);
		buttonClose.setOnTouchListener(menuButtonClick);
		buttonClose.setId(2);
		popup.addView(buttonClose);

        TextView titreLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(647*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(195*Hratio + popupDecalage);
        params.topMargin = (int)(175*Hratio);
        titreLabel.setText("PUZZLE");
        titreLabel.setTypeface(tf);
        titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 64 * Hratio);
        titreLabel.setGravity(Gravity.CENTER);
        titreLabel.setLayoutParams(params);
        popup.addView(titreLabel);

        TextView consigneLabel = new TextView(this);
		params = new RelativeLayout.LayoutParams((int)(597*Hratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(220*Hratio + popupDecalage);
		params.topMargin = (int)(260*Hratio);
		consigneLabel.setText(R.string.puzzle_consigne);
		consigneLabel.setTypeface(tf);
		consigneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Hratio);
		consigneLabel.setGravity(Gravity.CENTER);
		consigneLabel.setLayoutParams(params);
		popup.addView(consigneLabel);


		Button boutonOrdre = new Button(this);
		params = new RelativeLayout.LayoutParams((int)(241*Hratio), (int)(80*Hratio));
		params.leftMargin = (int)(397*Hratio + popupDecalage);
		params.topMargin = (int)(356*Hratio);
		boutonOrdre.setLayoutParams(params);
		boutonOrdre.setBackgroundResource(R.drawable.popup_button_241);
		boutonOrdre.setText(R.string.games_play);
		boutonOrdre.setTypeface(tf);
		boutonOrdre.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		boutonOrdre.setOnTouchListener(menuButtonClick);
		// Id 101 starts order mode.
		boutonOrdre.setId(101);
		popup.addView(boutonOrdre);

		Button boutonLibre = new Button(this);
		params = new RelativeLayout.LayoutParams((int)(390*Hratio), (int)(80*Hratio));
		// 322.5 centres this 390-wide button under the 241-wide one: 397 + 120.5 and 322.5 + 195
		// both give 517.5.
		params.leftMargin = (int)(popupDecalage+ 322.5 * Hratio);
		params.topMargin = (int)(461*Hratio);
		boutonLibre.setLayoutParams(params);
		boutonLibre.setBackgroundResource(R.drawable.popup_button_390);
		boutonLibre.setText(R.string.puzzle_libre);
		boutonLibre.setTypeface(tf);
		boutonLibre.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Hratio);
		boutonLibre.setOnTouchListener(menuButtonClick);
		// Id 102 starts free mode.
		boutonLibre.setId(102);
		popup.addView(boutonLibre);




		rl.addView(popup);

		// Language falls back from the episode setting to the global video language, then to the
		// app language.
		String video_lang = preferences.getString("video_lang_"+episode.episodeNumber, null);
		if (video_lang == null) {
			video_lang = preferences.getString("video_lang", null);
		}
		if (video_lang == null) {
			video_lang = preferences.getString("lang", null);
		}

		// Key 1 is the instruction sound, named with lang rather than the video language.
		soundPoolMap.put(1, soundPool.load(this, getResources().getIdentifier("puzzle_consigne_"+lang, "raw", getPackageName()), 1));

		HashMap<String,String> puzzleInformations = myDbHelper.puzzleInformations;
		// Keys 11 to 14 hold the "place" prompts used by playOrderSound (10 + id), and keys 20 to
		// 23 hold the piece sounds played on a free-mode drop (19 + id).
		for (int i=1;i<=4;i++) {
			soundPoolMap.put(10+i, soundPool.load(this, getResources().getIdentifier("puzzle_"+episode.img+"_place_"+puzzleInformations.get("img"+i)+"_"+video_lang,"raw", getPackageName()), 1));
			soundPoolMap.put(19+i, soundPool.load(this, getResources().getIdentifier("puzzle_"+episode.img+"_"+puzzleInformations.get("img"+i)+"_"+video_lang,"raw", getPackageName()), 1));
		}



        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {

	                  AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	                  float curVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
	                  float maxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
	                  // Plays at the music stream's current level as a fraction of its maximum,
	                  // e.g. 9 of 15 gives 0.6.
	                  float leftVolume = curVolume/maxVolume;
	                  float rightVolume = curVolume/maxVolume;
	                  int priority = 1;
	                  int no_loop = 0;
	                  float normal_playback_rate = 1f;

	                  soundPool.play(1, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
                  }
              }, 500);



	}


	@Override
	void launchGame() {
		super.launchGame();

		String video_lang = preferences.getString("video_lang_"+episode.episodeNumber, null);
		if (video_lang == null) {
			video_lang = preferences.getString("video_lang", null);
		}
		if (video_lang == null) {
			video_lang = preferences.getString("lang", null);
		}

		// Clears the previous round so replaying from the popup does not stack pieces.
		playView.removeAllViews();

		ordre = new ArrayList<String>();
		ordre.add("1");
		ordre.add("2");
		ordre.add("3");
		ordre.add("4");
		// Shuffling gives a random order of pieces for order mode.
		Collections.shuffle(ordre);

		numberOfMatch = 0;

		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		// Reuses the data read in onCreate on the same singleton.
		HashMap<String,String> puzzleInformations = myDbHelper.puzzleInformations;

		ArrayList<RelativeLayout.LayoutParams> labelPlaces = new ArrayList<RelativeLayout.LayoutParams>();

		// Label slots share width and left position beside the frame; only their top margins
		// differ: 149, 331, 526 and 717 design units.
		RelativeLayout.LayoutParams labelPlace = new RelativeLayout.LayoutParams((int)(205*Wratio),RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelPlace.leftMargin = (int) (decalage + 819*Hratio);
		labelPlace.topMargin = (int) (149*Hratio);
		labelPlaces.add(labelPlace);

		// Copying through MarginLayoutParams carries over width, height and margins, so only the
		// top needs setting.
		RelativeLayout.LayoutParams labelPlace2 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) labelPlace);
		labelPlace2.topMargin = (int)(331*Hratio);
		labelPlaces.add(labelPlace2);

		RelativeLayout.LayoutParams labelPlace3 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) labelPlace);
		labelPlace3.topMargin = (int)(526*Hratio);
		labelPlaces.add(labelPlace3);

		RelativeLayout.LayoutParams labelPlace4 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) labelPlace);
		labelPlace4.topMargin = (int)(717*Hratio);
		labelPlaces.add(labelPlace4);

		piecesList = new ArrayList<String>();
		for (int i=1;i<=4;i++) {
			// Each position string is "{x,y,w,h}": braces are stripped and it is split on commas,
			// so "{10,20,300,200}" with Hratio 1 gives left 10, top 20, width 300, height 200.
			String pos = puzzleInformations.get("nb"+i);
			pos = pos.replace("{", "");
			pos = pos.replace("}", "");
			String[] apos = pos.split(",");
			
			ImageView imageToMatch = new ImageView(this);
			params = new RelativeLayout.LayoutParams((int) (Float.valueOf(apos[2])*Hratio), (int) (Float.valueOf(apos[3])*Hratio));
			params.leftMargin = (int) (Float.valueOf(apos[0])*Hratio);
			params.topMargin = (int) (Float.valueOf(apos[1])*Hratio);
			imageToMatch.setLayoutParams(params);
			imageToMatch.setImageResource(getResources().getIdentifier("puzzle_"+episode.img+"_"+puzzleInformations.get("img"+i)+"_nb", "drawable", getPackageName()));
			imageToMatch.setOnDragListener(draggingButton);
			// The outline and its thumbnail share id i; the drop handler matches pieces only by
			// this id.
			imageToMatch.setId(i);
			playView.addView(imageToMatch);


			pos = puzzleInformations.get("tn"+i);
			pos = pos.replace("{", "");
			pos = pos.replace("}", "");
			apos = pos.split(",");

			ImageView imageTn = new ImageView(this);
			params = new RelativeLayout.LayoutParams((int)(Float.valueOf(apos[2])*Hratio), (int)(Float.valueOf(apos[3])*Hratio));
			// Thumbnails sit in the side frame, so their x is shifted by decalage, unlike the
			// outlines.
			params.leftMargin = (int) (decalage + Float.valueOf(apos[0])*Hratio);
			params.topMargin = (int) (Float.valueOf(apos[1])*Hratio);
			imageTn.setLayoutParams(params);
			imageTn.setImageResource(getResources().getIdentifier("puzzle_"+episode.img+"_"+puzzleInformations.get("img"+i)+"_tn", "drawable", getPackageName()));
			imageTn.setBackgroundColor(Color.TRANSPARENT);
			imageTn.setOnTouchListener(draggableButton);
			imageTn.setId(i);
			playView.addView(imageTn);


			piecesList.add(String.valueOf(i));

			TextView titreLabel = new TextView(this);
			titreLabel.setText(puzzleInformations.get("txt"+i));
			titreLabel.setTypeface(tf);
			// Size is computed for the text in the slot width with 24 as the last argument, then
			// scaled by Hratio.
			float textSize = determineMaxTextSize(puzzleInformations.get("txt"+i), labelPlaces.get(i-1).width, 24);
			titreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*Hratio);
			titreLabel.setGravity(Gravity.CENTER);
			titreLabel.setLayoutParams(labelPlaces.get(i-1));
			playView.addView(titreLabel);

		}

		// Order mode announces the first piece as soon as the board is built.
		if (gameMode == 2) {
			playOrderSound();
		}
	}


	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent me) {

			// Scales the button down on press and back on release, cancel or hover exit; only a
			// release performs the action.
			if (me.getActionMasked() == MotionEvent.ACTION_DOWN) {
				final Animation animationScale = AnimationUtils.loadAnimation (v.getContext(), R.anim.menupicto_scale);
				animationScale.setFillAfter (true);
				v.startAnimation (animationScale);

			} else if (me.getActionMasked() == MotionEvent.ACTION_UP || me.getActionMasked() == MotionEvent.ACTION_CANCEL|| me.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
				final Animation animationIScale = AnimationUtils.loadAnimation (v.getContext(), R.anim.menupicto_iscale);
				animationIScale.setFillAfter (true);
				v.startAnimation (animationIScale);
			}



			if(me.getActionMasked() == MotionEvent.ACTION_UP){

				if(v.getId() == 1) {
					cancelPopup();
				} else if(v.getId() == 2) {
					finish();
				} else if(v.getId() == 101) {
					gameMode = 2;
					launchGame();
				} else if(v.getId() == 102) {
					gameMode = 1;
					launchGame();
				}
			}
			// Returning true keeps later events of the gesture coming, including the ACTION_UP
			// that triggers the action.
			return true;
		}
	};



	private View.OnTouchListener draggableButton = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// The head of ordre is read in both modes; in free mode it only matters for the
				// condition below.
				int nextIndex = Integer.valueOf(ordre.get(0));
				// Free mode lets any unplaced piece be dragged; otherwise only the piece at the
				// head of ordre can start a drag.
				if ((gameMode == 1 && piecesList.contains(String.valueOf(v.getId()))) || v.getId()==nextIndex) {
					ClipData data = ClipData.newPlainText("", "");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					// The thumbnail is passed as local state, which the drop listener reads back
					// with getLocalState.
					v.startDrag(data, shadowBuilder, v, 0);
					v.setAlpha(0.2f);
					consumed = true;
				} else if (gameMode == 2 && v.getId() != nextIndex){
					// In order mode, touching the wrong piece replays the prompt for the expected
					// one.
					playOrderSound();
					consumed = true;
				}

			}

			// False when no drag started, so the touch is not consumed.
			return consumed;
		}
	};


	private View.OnDragListener draggingButton = new View.OnDragListener() {
		@Override
		public boolean onDrag(View v, DragEvent event) {

			final View view = (View) event.getLocalState();

			if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
				// Only the matching outline fades while the dragged thumbnail hovers over it.
				if (v.getId() == view.getId()) {
					v.setAlpha(0.2f);
				}

			} else if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) {
				v.setAlpha(1f);
			} else if (event.getAction() == DragEvent.ACTION_DROP) {

				// A drop counts only when the outline and thumbnail carry the same id.
				if (v.getId() == view.getId()) {
					DataBaseHelper myDbHelper = DataBaseHelper.getInstance(v.getContext());
					HashMap<String,String> puzzleInformations = myDbHelper.puzzleInformations;


					((RelativeLayout) v.getParent()).removeView(v);

					ImageView draggedView = (ImageView) rl.findViewById(view.getId());

					// A faded copy without id or listener replaces the thumbnail, marking the slot
					// as used; the thumbnail is removed so it can't be dragged again.
					ImageView newView = new ImageView(v.getContext());
					newView.setLayoutParams(draggedView.getLayoutParams());
					newView.setImageResource(getResources().getIdentifier("puzzle_"+episode.img+"_"+puzzleInformations.get("img"+view.getId())+"_tn", "drawable", getPackageName()));
					newView.setBackgroundColor(Color.TRANSPARENT);
					newView.setAlpha(0.2f);
					playView.addView(newView);

					playView.removeView(draggedView);

					// Free mode removes the piece from piecesList and plays its sound; order mode
					// pops the head of ordre instead.
					if (gameMode != 2) {
						piecesList.remove(String.valueOf(v.getId()));

						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float leftVolume = curVolume / maxVolume;
						float rightVolume = curVolume / maxVolume;
						int priority = 1;
						int no_loop = 0;
						float normal_playback_rate = 1f;

						soundPool.play(soundPoolMap.get(19 + v.getId()), leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
					} else {
						ordre.remove(0);
					}

					// Each mode empties only one list: free mode ends when piecesList is empty,
					// order mode when ordre is empty, while the other list still holds four
					// entries.
					if (piecesList.size() > 0 && ordre.size() > 0) {

						if (gameMode == 2) {
							// After 500 ms the next piece in order is announced.
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
										playOrderSound();
								}
							}, 500);
						}

					} else {
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								// Already starred episodes show the plain win popup; otherwise the
								// outcome depends on whether a userToken is stored and whether the
								// network is online.
								if (episode.star) {
									winPopup();
								} else if ("".equals(preferences.getString("userToken", ""))) {
									winPopupEtoileNoAccount();
								} else if (isNetworkOnline()) {
									addStar();
								} else {
									winPopupEtoileNoConnexion();
								}
							}
						}, 500);
					}

				} else {
					// Dropped on the wrong outline: the thumbnail returns to full opacity.
					view.setAlpha(1f);
				}

			} else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {

				// When no target accepted the drop, the thumbnail's opacity is restored through
				// the view's message queue.
				if (!event.getResult()) {
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setAlpha(1.0f);
						}
					});
				}
			}
			return true;
		}
	};



	void playOrderSound() {
		// Does nothing once ordre is empty; otherwise plays the prompt at key 10 plus the next
		// piece id.
		if (ordre.size() > 0) {
			int nextIndex = Integer.valueOf(ordre.get(0));

			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float curVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			float maxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			float leftVolume = curVolume/maxVolume;
			float rightVolume = curVolume/maxVolume;
			int priority = 1;
			int no_loop = 0;
			float normal_playback_rate = 1f;

			soundPool.play(soundPoolMap.get(10+nextIndex), leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
		}
	}
}
