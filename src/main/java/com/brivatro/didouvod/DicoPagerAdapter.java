/*
 * Supplies the 39 thumbnail pages for Dico's pager; each page is a layout holding one card whose
 * drawable depends on whether the episode's dictionary is unlocked. Episodes are read from the
 * hosting Dico on every instantiateItem, so the pager must sit in a Dico context. Each page is its
 * own key: instantiateItem returns the added layout, isViewFromObject compares by identity and
 * destroyItem removes it.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class DicoPagerAdapter extends PagerAdapter {
	
	public ArrayList<Episode> episodes;
	
	SharedPreferences preferences;
	
    @Override
    public int getCount() {
      // Fixed at 39, so episodes must hold at least 39 entries; Dico hides its right arrow at
      // index 38 to match.
      return(39);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object cview) {
      return(view == cview);
    }

    @Override
    public Object instantiateItem(View collection, int page) {
    	// Recomputed for each page from the display, with the same 1024x768 scale as Dico.
    	float Wratio, Hratio;
    	int width, height;
    	
    	WindowManager wm = (WindowManager)collection.getContext().getSystemService(Context.WINDOW_SERVICE);    	
		Display display = wm.getDefaultDisplay(); 
		Point size = new Point();
		try {
			display.getSize(size);
		} catch (NoSuchMethodError e) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
	    width = size.x; 
	    height = size.y;
		Wratio = width/1024f;
		Hratio = height/768f;
    	
		RelativeLayout rl = new RelativeLayout(collection.getContext());
		episodes = ((Dico)collection.getContext()).getEpisodes();
	    Episode episode = episodes.get(page);
	    
	    // Locked episodes use the "_nb" variant, e.g. "dico_nav_" + img + "_nb".
	    String nb = (episode.dicoUnlocked) ? "" : "_nb";
	    
	    RelativeLayout.LayoutParams params;
	    // picto thumbnail
	    ImageView card = new ImageView(collection.getContext());  
	    params = new RelativeLayout.LayoutParams((int)(151.5*Wratio), (int)(109f*Hratio));
		params.leftMargin = 0;
		params.topMargin = 0;
	    int resID = collection.getContext().getResources().getIdentifier("dico_nav_"+episode.img+nb, "drawable", collection.getContext().getPackageName());
	    card.setImageResource(resID);
	    card.setId(page);
		rl.addView(card,params);
	        
	    ((ViewPager)collection).addView(rl,0);
	    return(rl);
    }
    
    @Override
    public void destroyItem(View collection, int position, Object view) {
      ((ViewPager) collection).removeView((View) view);
    }
	
    @Override
	public Parcelable saveState() {
    	// Returns no state, so the pager has nothing of the adapter to restore.
    	return(null);
    }
}
