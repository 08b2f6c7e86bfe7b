/*
 * Sends touches from anywhere in a wide strip to a narrow ViewPager and keeps neighbouring pages
 * drawn while it scrolls. The pager must be child 0 after inflation, and the context must be a
 * Dico, because every page selection calls its viewForEpisode.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * La bande des vignettes du dictionnaire. Le pager (enfant 0) n'a la largeur que d'une vignette :
 * la bande lui passe les touchers sur toute sa largeur, se redessine pendant le défilement, et à
 * chaque changement de page montre l'épisode dans Dico.
 */
public class DicoPagerContainer extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	private final Point mInitialTouch = new Point();
	boolean mNeedsRedraw = false;

	public DicoPagerContainer(Context context) {
		super(context);
		// les vignettes voisines sont dessinées hors des bornes du pager
		setClipChildren(false);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mPager = (ViewPager) getChildAt(0);
		mPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// le point de départ du toucher est ramené au centre du pager, le geste le suit
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialTouch.x = (int) ev.getX();
			mInitialTouch.y = (int) ev.getY();
		default:
			ev.offsetLocation(mPager.getWidth() / 2 - mInitialTouch.x, mPager.getHeight() / 2 - mInitialTouch.y);
			break;
		}
		return mPager.dispatchTouchEvent(ev);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Invalidates only while a drag or settle is in progress, so neighbours outside the pager
		// repaint as they move.
		if (mNeedsRedraw) invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		((Dico) getContext()).viewForEpisode(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// True from the start of a drag or settle until the pager is idle again.
		mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
	}
}
