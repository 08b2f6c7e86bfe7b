/*
 * Builds each page of a horizontal pager as a card for one episode, placing image and text views
 * by hand on a RelativeLayout and wiring most of them to one shared touch listener.
 * instantiateItem reads the language preference, measures the display, fetches the episode list
 * from the hosting BibliothequeZoom activity and scales every coordinate by the screen size. Touch
 * handling later relies on the episodes and preferences fields left by the latest instantiateItem
 * call. It also relies on each interactive view carrying its page position as id and an action
 * name as tag. Taps are routed back to activity methods for buying, playing, downloading, games,
 * language and info popups.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages are standalone views with no per-page bookkeeping in the adapter; matching pages to keys
 * relies on isViewFromObject identity and on the ViewPager add and remove calls.
 */
class BibliothequeZoomPagerAdapter extends PagerAdapter {
	
	/**
	 * Replaced from the activity on every instantiateItem call; the touch listener indexes it with
	 * a view's id, so it must still hold that position when a tap arrives.
	 */
	public ArrayList<Episode> episodes;
	
	/**
	 * Root of the page being built; overwritten on each call, while the pager keeps every returned
	 * layout.
	 */
	RelativeLayout rl;
	/**
	 * Screen width divided by 1024; used only for the horizontal centring offset.
	 */
	float Wratio;
	/**
	 * Screen height divided by 768; the factor applied to every size, margin and text size, so
	 * cards keep their proportions.
	 */
	float Hratio;
	int width;
	int height;
	Typeface tf;
	/**
	 * Also read by the touch listener for per-episode language and subtitle choices.
	 */
	SharedPreferences preferences;
	/**
	 * Reused as a holder, but each child gets a freshly allocated instance before setLayoutParams,
	 * so no two views share one.
	 */
	RelativeLayout.LayoutParams params;
	/**
	 * App language used to pick the localized episode title, both here and in the info popup.
	 */
	String lang;
	
	@Override
	public int getCount() {
		// Fixed page count, independent of the episode list; a position with no matching episode
		// produces an empty layout below.
		return 39;
	}
	
	@Override
	public Object instantiateItem(View collection, int position) {	
		preferences = PreferenceManager.getDefaultSharedPreferences(collection.getContext());
		lang = preferences.getString("lang", null);
		
		WindowManager wm = (WindowManager) collection.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getSize is tried first; where that method is missing, the NoSuchMethodError falls back
		// to the older getWidth and getHeight pair.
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
		
		rl = new RelativeLayout(collection.getContext());
		tf = Typeface.createFromAsset(collection.getContext().getAssets(), "fonts/arlrdbd.ttf");
		
		Episode ep = null;
		
		episodes = ((BibliothequeZoom) collection.getContext()).getEpisodes();
		// Guards against a null list and against a position past its end; ep stays null in both
		// cases.
		if( episodes != null && episodes.size() > position )
			ep = episodes.get(position);
		
		if( ep != null ) { // Skip if at the end of episodes list
			
			//BACKGROUND
			float decalage = (640.5f*Wratio-640.5f*Hratio)/2f;
			// decalage, computed just above, centres a card sized by Hratio on a screen whose
			// width scales by Wratio: it is half the gap between 640.5 scaled both ways. On a
			// 1280x768 screen Wratio is 1.25 and Hratio is 1, so decalage is (800.625-640.5)/2,
			// about 80 pixels, added to every left margin; on 1024x768 it is 0.
			ImageView contour = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (640.5 * Hratio), (int) (453.5 * Hratio));
			params.leftMargin = (int) decalage;
			params.topMargin = 0;
			contour.setLayoutParams(params);
			// The drawable is looked up by name at run time from the episode's couleur value, so
			// each value needs a matching resource.
			int contourImg = collection.getContext().getResources().getIdentifier("picto_cartezoom_contour_" + ep.couleur, "drawable", collection.getContext().getPackageName());
			contour.setImageResource(contourImg);
			rl.addView(contour);			
			
			//episode picture
			ImageView episode = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (208f * Hratio), (int) (274.5 * Hratio));	
			params.leftMargin = (int) (decalage + 52.5 * Hratio);
			params.topMargin = (int) (83.5 * Hratio);		
			episode.setLayoutParams(params);
			int imgId = collection.getContext().getResources().getIdentifier("picto_cartezoom_" + ep.img, "drawable", collection.getContext().getPackageName());
			episode.setImageResource(imgId);
			
			// The tag names the action the listener dispatches on, and the id carries the position
			// used to find the episode again; each interactive view below repeats this pair.
			episode.setTag("image");
			episode.setId(position);
			episode.setOnTouchListener(buttonClick);
			
			rl.addView(episode);
			
			//episode title
			TextView titre = new TextView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (480.5 * Hratio), (int) (28f * Hratio));
			params.leftMargin = (int) (80f * Hratio + decalage);
			params.topMargin = (int) (31f * Hratio);
			titre.setLayoutParams(params);
			
			String txt = collection.getContext().getString(R.string.biblizoom_titrevideo) + " " + ep.titres.get(lang);
			
			titre.setText(txt);
			titre.setTypeface(tf);
			titre.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24f * Hratio));
			titre.setGravity(Gravity.CENTER);
			
			rl.addView(titre);
			
			// Lock
			ImageView lock = new ImageView(collection.getContext());
			// Same bounds as the episode picture and added after it, so the padlock is drawn over
			// the picture until the video is unlocked.
			params = new RelativeLayout.LayoutParams((int) (208f * Hratio), (int) (274.5 * Hratio));	
			params.leftMargin = (int) (decalage + 52.5 * Hratio);
			params.topMargin = (int) (83.5 * Hratio);		
			lock.setLayoutParams(params);
			
			lock.setImageResource(R.drawable.picto_cartezoom_cadenas);
			// Position-suffixed tags keep these views distinct per page, since the pager holds
			// several pages at once.
			lock.setTag("lock" + position);
			
			rl.addView(lock);
			
			if( ep.videoUnlocked )
				lock.setVisibility(View.GONE);
			
			// Star
			ImageView star = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (50f * Hratio), (int) (50f * Hratio));
			params.leftMargin = (int) (28f * Hratio + decalage);
			params.topMargin = (int) (25f * Hratio);		
			star.setLayoutParams(params);
			
			star.setImageResource(R.drawable.popup_etoile_big);
			star.setTag("star" + position);
			
			rl.addView(star);
			
			if ( !ep.star )
				star.setVisibility(View.GONE);
			
			// Coeur
			
			ImageView coeur = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (49f * Hratio), (int) (40f * Hratio));
			params.leftMargin = (int) (557f * Hratio + decalage);
			params.topMargin = (int) (31.5 * Hratio);		
			coeur.setLayoutParams(params);
			int coeurImg;
			// The heart shows full or empty from the stored prefered flag; the listener redraws it
			// after a tap.
			if( ep.prefered )
				coeurImg = R.drawable.picto_bibliothequezoom_coeurfull;
			else
				coeurImg = R.drawable.picto_bibliothequezoom_coeurempty;
			
			coeur.setImageResource(coeurImg);
			coeur.setTag("coeur");
			coeur.setId(position);
			coeur.setOnTouchListener(buttonClick);
			
			rl.addView(coeur);
			
			// Video
			
			ImageView play = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (101f * Hratio), (int) (101f * Hratio));
			params.leftMargin = (int) (325f * Hratio + decalage);
			params.topMargin = (int) (84f * Hratio);		
			play.setLayoutParams(params);
			
			play.setImageResource(R.drawable.picto_bibliothequezoom_play);
			play.setTag("play");
			play.setId(position);
			play.setOnTouchListener(buttonClick);
			
			rl.addView(play);
			
			TextView playTxt = new TextView(collection.getContext());	
			params = new RelativeLayout.LayoutParams((int) (150f * Hratio), (int) (40f * Hratio));
			params.leftMargin = (int) (448.5 * Hratio + decalage);
			params.topMargin = (int) (122f * Hratio);		
			playTxt.setLayoutParams(params);
			
			playTxt.setText(R.string.biblizoom_regarder);
			playTxt.setTypeface(tf);
			playTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24f * Hratio));
			playTxt.setGravity(Gravity.TOP|Gravity.LEFT);
			
			rl.addView(playTxt);
			
			// Jeu
			
			ImageView jeu = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (101f * Hratio), (int) (107f * Hratio));
			params.leftMargin = (int) (325f * Hratio + decalage);
			params.topMargin = (int) (198f * Hratio);		
			jeu.setLayoutParams(params);
			
			int jeuImg = collection.getContext().getResources().getIdentifier("picto_bibliothequezoom_jeu_" + ep.jeu, "drawable", collection.getContext().getPackageName());
			jeu.setImageResource(jeuImg);
						
			jeu.setTag("game");
			jeu.setId(position);
			jeu.setOnTouchListener(buttonClick);
			
			rl.addView(jeu);			
			
			TextView jeuTxt = new TextView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (150f * Hratio), (int) (40f * Hratio));
			params.leftMargin = (int) (448.5 * Hratio + decalage);
			params.topMargin = (int) (235f * Hratio);		
			jeuTxt.setLayoutParams(params);
			
			jeuTxt.setText(R.string.biblizoom_jouer);
			jeuTxt.setTypeface(tf);
			jeuTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24f * Hratio));
			jeuTxt.setGravity(Gravity.TOP|Gravity.LEFT);
			
			rl.addView(jeuTxt);
			
			// Telecharger / Mes vidéos
			
			preferences = PreferenceManager.getDefaultSharedPreferences(collection.getContext());
			// A per-episode choice under video_lang_<number> wins, and the global video_lang is
			// the fallback; subtitles use the same two-step lookup.
			String video_lang = preferences.getString("video_lang_" + ep.episodeNumber, null);
			if(video_lang == null)
				video_lang = preferences.getString("video_lang", null);
			String video_subtitles = preferences.getString("video_subtitles_" + ep.episodeNumber, null);
			if(video_subtitles == null)
				video_subtitles = preferences.getString("video_subtitles", null);
			// Local file name for this episode and these settings: episode 3 with language x and
			// subtitles y gives "3_x_y.mp4", and an unset setting appears as the text null.
			String download_filename = ep.episodeNumber + "_" + video_lang + "_" + video_subtitles + ".mp4";
			String dlPicto;
			String dlTag;
			String dlLabel;
			// getFileStreamPath resolves the name inside the app's private files directory. An
			// existing file turns the button into the "mesvideos" entry; otherwise it is the
			// download button tagged dl.
			File file = collection.getContext().getFileStreamPath(download_filename);			
			if( file.exists() ) { // Mes vidéos
				dlPicto = "mesvideos";
				dlTag = "mesvideos";
				dlLabel = collection.getContext().getString(R.string.biblizoom_mesvideos);
			} else { // Télécharger				
				dlPicto = "telecharger";
				dlTag = "dl";
				dlLabel = collection.getContext().getString(R.string.biblizoom_telecharger);
			}
			
			// The download button sits in its own position-tagged container, while its label is
			// placed directly on rl with card-relative margins.
			RelativeLayout dlLayout = new RelativeLayout(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (101f * Hratio), (int) (101f * Hratio));
			params.leftMargin = (int) (325f * Hratio + decalage);
			params.topMargin = (int) (319f * Hratio);		
			dlLayout.setLayoutParams(params);
			
			dlLayout.setTag("dlLayout" + position);
			
			rl.addView(dlLayout);
			
			ImageView dl = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (101f * Hratio), (int) (101f * Hratio));
			params.leftMargin = 0;
			params.topMargin = 0;		
			dl.setLayoutParams(params);
			
			int dlImg = collection.getContext().getResources().getIdentifier("picto_bibliothequezoom_" + dlPicto, "drawable", collection.getContext().getPackageName());
			dl.setImageResource(dlImg);
			dl.setTag(dlTag);
			dl.setId(position);
			dl.setOnTouchListener(buttonClick);
			
			dlLayout.addView(dl);			
			
			TextView dlTxt = new TextView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (150f * Hratio), (int) (40f * Hratio));
			params.leftMargin = (int) (448.5 * Hratio + decalage);
			params.topMargin = (int) (349f * Hratio);		
			dlTxt.setLayoutParams(params);
			
			dlTxt.setText(dlLabel);
			dlTxt.setTypeface(tf);
			dlTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (24f * Hratio));
			dlTxt.setGravity(Gravity.TOP|Gravity.LEFT);
			dlTxt.setTag("dlText" + position);
			
			rl.addView(dlTxt);
			
			//Lang picto
			
			String langPicto = video_lang;
			if(langPicto == null)
				langPicto = lang;
			RelativeLayout langLayout = new RelativeLayout(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (46.5 * Hratio), (int) (46.5 * Hratio));
			params.leftMargin = (int) (94f * Hratio + decalage);
			params.topMargin = (int) (385f * Hratio);		
			langLayout.setLayoutParams(params);
			
			langLayout.setTag("langLayout" + position);
			
			rl.addView(langLayout);
			
			ImageView lpicto = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (46.5 * Hratio), (int) (46.5 * Hratio));
			params.leftMargin = 0;
			params.topMargin = 0;		
			lpicto.setLayoutParams(params);
			
			int lpictoImg = collection.getContext().getResources().getIdentifier("picto_bibliothequezoom_" + langPicto, "drawable", collection.getContext().getPackageName());
			lpicto.setImageResource(lpictoImg);			
			lpicto.setTag("lang");
			lpicto.setId(position);
			lpicto.setOnTouchListener(buttonClick);
			
			langLayout.addView(lpicto);		
			
			// Info
			
			ImageView info = new ImageView(collection.getContext());
			params = new RelativeLayout.LayoutParams((int) (46.5 * Hratio), (int) (46.5 * Hratio));
			params.leftMargin = (int) (162f * Hratio + decalage);
			params.topMargin = (int) (385f * Hratio);		
			info.setLayoutParams(params);
			
			info.setImageResource(R.drawable.picto_bibliothequezoom_info);
			info.setTag("info");
			info.setId(position);
			info.setOnTouchListener(buttonClick);			
			
			// Passes the same params object already set on info, so the placement is unchanged.
			rl.addView(info, params);
		}
		
		((ViewPager) collection).addView(rl, 0);

		return rl;
	}
	
	/**
	 * Shared by every interactive view on every page. It acts only on ACTION_UP but returns true
	 * for every event, so it consumes the whole gesture.
	 */
	private View.OnTouchListener buttonClick = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent me) {
			
			if (me.getActionMasked() == MotionEvent.ACTION_UP)
			{
				// Looks the episode up in the list stored by the most recent instantiateItem,
				// using the position held in the view id.
				Episode e = episodes.get(v.getId());
				((BibliothequeZoom) v.getContext()).hidePopup();
				String action = (String) v.getTag();
				
				// The picture reacts only while the video is locked, by offering the purchase;
				// tapping an unlocked picture does nothing.
				if (action.equals("image")) {
					if( !e.videoUnlocked ) {
						((BibliothequeZoom) v.getContext()).buyEpisode(e, "play");
					}					
				} else if(action.equals("coeur")) {
					// The change is written through the database helper keyed by the page
					// position, then the icon is redrawn from e.prefered.
					DataBaseHelper myDbHelper = DataBaseHelper.getInstance(v.getContext());
					myDbHelper.setEpisodesPreferedforKey(v.getId());
					myDbHelper.close();
					
					if ( e.prefered )
						((ImageView) v).setImageResource(R.drawable.picto_bibliothequezoom_coeurfull);
					else
						((ImageView) v).setImageResource(R.drawable.picto_bibliothequezoom_coeurempty);
				} else if(action.equals("lang")) {
					// Changing the language is allowed once either the video or the game is
					// unlocked; otherwise the purchase flow starts.
					if( e.videoUnlocked || e.gameUnlocked )
						((BibliothequeZoom) v.getContext()).popupLang(e, "changeEpisodeLang");
					else
						((BibliothequeZoom) v.getContext()).buyEpisode(e, "play");
				} else if(action.equals("info")) {
					DataBaseHelper myDbHelper = DataBaseHelper.getInstance(v.getContext());
					String synopsis = myDbHelper.getSynopsisForEpisodeNumber(e.episodeNumber);
					myDbHelper.close();

					String titre = v.getContext().getString(R.string.biblizoom_titrevideo) + " "
							+ e.titres.get(lang);

					((BibliothequeZoom) v.getContext()).popupInfo(titre,synopsis);
				} else if(action.equals("play")) {
					// Play, download and game follow one sequence. They resolve the language, then
					// the subtitles, each with the per-episode key before the global one. They ask
					// for whichever is missing first, passing a context string that names the
					// pending action, and run the action only when both are set. With a language
					// set but no subtitles, play opens popupSubtitle with "firstLaunch".
					if( e.videoUnlocked ) {
						String video_lang = preferences.getString("video_lang_"+e.episodeNumber, null);
						if(video_lang == null)
							video_lang = preferences.getString("video_lang", null);
						String video_subtitles = preferences.getString("video_subtitles_"+e.episodeNumber, null);
						if(video_subtitles == null)
							video_subtitles = preferences.getString("video_subtitles", null);
						if(video_lang == null)
							((BibliothequeZoom) v.getContext()).popupLang(e, "firstLaunch");
						else if(video_subtitles == null)
							((BibliothequeZoom) v.getContext()).popupSubtitle(e, "firstLaunch");
						else ((BibliothequeZoom) v.getContext()).playVideoForEpisode(e);
					} else ((BibliothequeZoom) v.getContext()).buyEpisode(e, "play");				
				} else if(action.equals("dl")) {
					// Same gating as play, but the final step asks for download confirmation, and
					// the purchase flow is told the action was "dl".
					if( e.videoUnlocked ) {
						String video_lang = preferences.getString("video_lang_"+e.episodeNumber, null);
						if(video_lang == null)
							video_lang = preferences.getString("video_lang", null);
						String video_subtitles = preferences.getString("video_subtitles_"+e.episodeNumber, null);
						if(video_subtitles == null)
							video_subtitles = preferences.getString("video_subtitles", null);
						if(video_lang == null)
							((BibliothequeZoom) v.getContext()).popupLang(e, "firstLaunchDownload");
						else if(video_subtitles == null)
							((BibliothequeZoom) v.getContext()).popupSubtitle(e, "firstLaunchDownload");
						else ((BibliothequeZoom) v.getContext()).confirmDownloadVideoForEpisode(e);
					} else ((BibliothequeZoom) v.getContext()).buyEpisode(e, "dl");
				} else if(action.equals("mesvideos")) {
					// Reached only when the local file existed at build time; it opens the video
					// list when unlocked.
					if( e.videoUnlocked ) {
						((BibliothequeZoom) v.getContext()).openMyVideos();
					} else ((BibliothequeZoom) v.getContext()).buyEpisode(e, "mesvideos");				
				} else if(action.equals("game")) {
					// The game is gated on gameUnlocked rather than videoUnlocked, yet still needs
					// both the video language and the subtitle settings.
					if( e.gameUnlocked ) {
						String video_lang = preferences.getString("video_lang_"+e.episodeNumber, null);
						if(video_lang == null)
							video_lang = preferences.getString("video_lang", null);
						String video_subtitles = preferences.getString("video_subtitles_"+e.episodeNumber, null);
						if(video_subtitles == null)
							video_subtitles = preferences.getString("video_subtitles", null);
						if(video_lang == null)
							((BibliothequeZoom) v.getContext()).popupLang(e, "firstLaunchGame");
						else if(video_subtitles == null)
							((BibliothequeZoom) v.getContext()).popupSubtitle(e, "firstLaunchGame");
						else ((BibliothequeZoom) v.getContext()).launchGameForEpisode(e);
					} else ((BibliothequeZoom) v.getContext()).buyEpisode(e, "game");				
				}				
			}
			return true;
   		}
   };
   
	
	/**
	 * Removes exactly the layout that instantiateItem added and returned for this page.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);        
	}
	
	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return v == o;
	}
	@Override
	public Parcelable saveState() {
		// No adapter state is kept across recreation; pages are rebuilt from the activity's list.
		return null;
	}
}
