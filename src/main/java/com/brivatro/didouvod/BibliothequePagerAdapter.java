/*
 * Supplies the four pages of the library pager, each built in code when the pager asks for it. A
 * page has a background image, left and right arrows except at the ends, and up to ten episode
 * cards taken ten per page from the activity's episode list. Each card carries a frame, a picture,
 * and lock, heart and star badges chosen from episode fields, and its view id is the episode
 * index. The listeners reach the hosting library activity by casting the view's context, then call
 * it to change page or to open the zoom screen.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class BibliothequePagerAdapter extends PagerAdapter {
	
	public ArrayList<Episode> episodes;
	
	String lang;
	SharedPreferences preferences;
	
	@Override
	public int getCount() {
		// Fixed at four pages, so at most 40 episodes appear and indexes from 40 on are never
		// shown.
		return 4;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page layout itself as the key, so an identity check is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View collection, int page) {
		
		int resId = 0;
		// Arrow images are chosen by color: page 2 uses jaune and every other page uses rouge.
		String couleur = "rouge";
		
    	switch(page){
    		case 0:
    			resId = R.drawable.bibliotheque_background_android_page1;
    			break;
    		case 1:
    			resId = R.drawable.bibliotheque_background_android_page2;
    			break;
    		case 2:
    			resId = R.drawable.bibliotheque_background_android_page3;
    			couleur = "jaune";
    			break;
    		case 3:
    			resId = R.drawable.bibliotheque_background_android_page4;
    			break;
    	}
    	

		WindowManager wm = (WindowManager)collection.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		try {
		    display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
		    size.y = display.getHeight();
		}
		int width = size.x;
		int height = size.y;
		// Same 1024x768 scaling as the activity, recomputed for each page from the current
		// display.
		float Wratio = width/1024f;
		float Hratio = height/768f;
		
		RelativeLayout rl = new RelativeLayout(collection.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.topMargin = 0;
		rl.setLayoutParams(params);
		
		ImageView background = new ImageView(collection.getContext());
		background.setImageResource(resId);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rl.addView(background, params);
		
		//Affichage flèches
		if(page > 0){
    		// Page 0 has no left arrow and page 3 has no right arrow; arrow names are built as
    		// picto_bibliotheque_fleche, then the color, then _left or _right.
    		params = new RelativeLayout.LayoutParams((int)(52.5*Wratio), (int)(47.5*Hratio));
        	params.leftMargin = (int)(22f*Wratio);
        	params.topMargin = (int)(399f*Hratio);
        	ImageView flecheGauche = new ImageView(collection.getContext());
        	int flecheGaucheImg = collection.getContext().getResources().getIdentifier("picto_bibliotheque_fleche" + couleur + "_left", "drawable", collection.getContext().getPackageName());
        	flecheGauche.setImageResource(flecheGaucheImg);
        	flecheGauche.setOnTouchListener(prevPage);
        	rl.addView(flecheGauche, params);
    	}
		
		if(page < 3){
    		params = new RelativeLayout.LayoutParams((int)(52.5*Wratio), (int)(47.5*Hratio));
        	params.leftMargin = (int)(959.5*Wratio);
        	params.topMargin = (int)(399f*Hratio);
        	ImageView flecheDroite = new ImageView(collection.getContext());
        	int flecheDroiteImg = collection.getContext().getResources().getIdentifier("picto_bibliotheque_fleche" + couleur + "_right", "drawable", collection.getContext().getPackageName());
        	flecheDroite.setImageResource(flecheDroiteImg);
        	flecheDroite.setOnTouchListener(nextPage);
        	rl.addView(flecheDroite, params);
    	}
		
		// The context must be the Bibliotheque activity; the list is fetched again for each page.
		episodes = ((Bibliotheque)collection.getContext()).getEpisodes();
		int countEpisodes = episodes.size();
		
		int slot = 1;
		// Page p shows episode indexes 10p to 10p+9 and stops early at the end of the list; page 1
		// shows 10 to 19, and a list of 13 episodes leaves only 3 cards on that page.
		for(int actualEpisode = page*10; (slot <= 10 && actualEpisode < countEpisodes); actualEpisode++, slot++){
			Episode episode = episodes.get(actualEpisode);
			
			float _x = 0f, _y = 0f;
			// Slots 1 to 5 form the top row and 6 to 10 the bottom row; slot 7 gives y 450 and,
			// since 7 - 5 = 2, x 409 in design units.
			if(slot <= 5) _y = 240f;
			else _y = 450f;
			if(slot == 1 || slot-5 == 1) _x = 265.5f;
			else if(slot == 2 || slot-5 == 2) _x = 409f;
			else if(slot == 3 || slot-5 == 3 || slot-5 == 1) _x = 551f;
			else if(slot == 4 || slot-5 == 4) _x = 693.5f;
			else if(slot == 5 || slot-5 == 5) _x = 835.5f;
			
			params = new RelativeLayout.LayoutParams((int)(131f*Wratio), (int)(159f*Hratio));
			params.leftMargin = (int)((_x)*Wratio);
			params.topMargin = (int)((_y)*Hratio);
			
			RelativeLayout bibliothequeCardView = new RelativeLayout(collection.getContext());
			bibliothequeCardView.setLayoutParams(params);
			
			bibliothequeCardView.setClipChildren(false);
			
			rl.addView(bibliothequeCardView);
			
			//Cadre carte
			params = new RelativeLayout.LayoutParams((int)(131f*Wratio), (int)(159f*Hratio));
			params.leftMargin = 0;
			params.topMargin = 0;
			ImageView contour = new ImageView(collection.getContext());
        	// Frame and picture drawables are looked up by names built from the episode's couleur
        	// and img fields.
        	int contourImg = collection.getContext().getResources().getIdentifier("picto_carte_contour_" + episode.couleur, "drawable", collection.getContext().getPackageName());
        	contour.setImageResource(contourImg);
        	bibliothequeCardView.addView(contour, params);
        	
        	
        	//Image carte
        	params = new RelativeLayout.LayoutParams((int)(105f*Wratio), (int)(130f*Hratio));
			params.leftMargin = (int)(13f*Wratio);
			params.topMargin = (int)(20f*Hratio);
			ImageView image = new ImageView(collection.getContext());
        	int imageImg = collection.getContext().getResources().getIdentifier("picto_carte_" + episode.img, "drawable", collection.getContext().getPackageName());
        	image.setImageResource(imageImg);
        	bibliothequeCardView.addView(image, params);
        	
        	//Cadenas et étoiles
        	
        	if(!episode.videoUnlocked){
    			// The padlock appears only on cards whose video is not unlocked.
    			params = new RelativeLayout.LayoutParams((int)(40f*Wratio), (int)(60f*Hratio));
    			params.leftMargin = (int)(70f*Wratio);
    			params.topMargin = (int)(88f*Hratio);
    			ImageView lock = new ImageView(collection.getContext());
    			lock.setImageResource(R.drawable.picto_bibliotheque_cadenas);
    			bibliothequeCardView.addView(lock, params);
        	}
        	
        	if(episode.prefered){
				params = new RelativeLayout.LayoutParams((int)(26f*Wratio), (int)(21f*Hratio));
				params.leftMargin = (int)(85f*Wratio);
				params.topMargin = (int)(13.5*Hratio);
				ImageView prefer = new ImageView(collection.getContext());
				prefer.setImageResource(R.drawable.picto_bibliotheque_coeur);
				bibliothequeCardView.addView(prefer, params);
        	}
        	
        	if(episode.star){
    			params = new RelativeLayout.LayoutParams((int)(27.5*Wratio), (int)(26f*Hratio));
    			params.leftMargin = (int)(20f*Wratio);
    			params.topMargin = (int)(9f*Hratio);
    			ImageView stars = new ImageView(collection.getContext());
    			stars.setImageResource(R.drawable.picto_bibliotheque_etoile);
    			bibliothequeCardView.addView(stars, params);
        	}
        	
        	// Every card shares one listener; the id set below tells it which episode was touched.
        	bibliothequeCardView.setOnTouchListener(menuButtonClick);
        	
        	// Recovers the episode index; page 1, slot 3 gives 12, which the activity then passes
        	// to the zoom screen as begin.
        	int id = (page*10)+(slot-1);
        	bibliothequeCardView.setId(id);
		}
		
		((ViewPager) collection).addView(rl, 0);
		// The page is added at index 0 of the pager and returned as its own key, which
		// isViewFromObject and destroyItem rely on.
		return rl;
	}
    @Override
    public Parcelable saveState() {
        // The adapter saves no state; pages are rebuilt by instantiateItem.
        return null;
    }
    
    /**
     * Removes the page view that instantiateItem added, treating the returned key as that view.
     */
    @Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	}
    
    /**
     * Handles card touches. A press plays the press animation. A release plays the reverse and
     * opens the zoom screen at the card's id with buy false. A cancel or hover exit only plays the
     * reverse. It returns true so the card receives the whole gesture.
     */
    private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP
			|| event.getActionMasked() == MotionEvent.ACTION_CANCEL
			|| event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT)
			{
				if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
				{
		    		Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
		    		menupicto_scale.setFillAfter(true);
		    		view.startAnimation(menupicto_scale);
		    	}
				else if(event.getActionMasked() == MotionEvent.ACTION_UP)
				{
		    		Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
		    		menupicto_scale.setFillAfter(true);
		    		view.startAnimation(menupicto_scale);
		    		
		    		((Bibliotheque)view.getContext()).viewBibliothequeZoomBegin(view.getId(), false);
				}
				else if(event.getActionMasked() == MotionEvent.ACTION_CANCEL
				|| event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT)
				{
		    		Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
		    		menupicto_scale.setFillAfter(true);
		    		view.startAnimation(menupicto_scale);
				}
			}
			
			return true;
		}
	};
	
	/**
	 * Advances one page on release; the last page has no right arrow, so this never asks for a
	 * page past 3.
	 */
	private View.OnTouchListener nextPage = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			if(event.getActionMasked() == MotionEvent.ACTION_UP)
			{
				((Bibliotheque)view.getContext()).nextPagerItem();
			} 
			return true;
		}
	};
	
	
	
	/**
	 * Goes back one page on release; only pages after the first have this arrow.
	 */
	private View.OnTouchListener prevPage = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			if(event.getActionMasked() == MotionEvent.ACTION_UP)
			{
				((Bibliotheque)view.getContext()).prevPagerItem();
			} 
			return true;
		}
	};

}
