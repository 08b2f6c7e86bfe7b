/*
 * Full-screen overlay that draws a framed popup sized from the 1024x768 design, with a frame
 * container for callers to fill and a full-size content layer on top. A sizePopup of 1 or 3
 * selects the 647x459 frame at (195, 132), and any other value selects the 808.5x573.5 frame at
 * (119.5, 78.5). Mode 3 shrinks the popup itself to an inset area with no veil; the other modes
 * cover the screen with a white veil. decalage is set so that decalage plus px*Hratio equals the
 * centered frame's left edge.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Popup extends RelativeLayout {
	public RelativeLayout popupCadre;
	public RelativeLayout popupContent;
    int width;
    int height;
    float Wratio;
	float Hratio;
	public float decalage;
	
	/**
	 * This constructor and the two attribute constructors build no children, so popupCadre and
	 * popupContent stay null with them.
	 */
	public Popup(Context context) {
		super(context);
	}
	
	public Popup(Context context, int sizePopup) {
		super(context);
		float pwidth=0;
		float pheight=0;
		float px=0;
		float py=0;
		if (sizePopup == 1 || sizePopup == 3){
			pwidth = 647f; pheight = 459f; px = 195f; py = 132f;
		}
		else{
			pwidth = 808.5f; pheight = 573.5f; px = 119.5f; py = 78.5f;
		}
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		try{
			display.getSize(size);
		}catch(NoSuchMethodError x){
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
		Wratio = width/1024f;
		Hratio = height/768f;
		
		RelativeLayout.LayoutParams params;
		
		this.setBackgroundColor(Color.TRANSPARENT);
		// Being clickable, the overlay consumes touches so views beneath it do not receive them.
		this.setClickable(true);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.leftMargin=0;
		params.topMargin=0;
		this.setLayoutParams(params);
		// The frame uses Hratio on both axes to keep its aspect; at 1024x768 with size 1, decalage
		// = 512 - 323.5 - 195 = -6.5, so the frame's left is -6.5 + 195 = 188.5.
		decalage = width/2-(pwidth*Hratio)/2f-px*Hratio;
		//Popup over a white veil
		if (sizePopup!=3){	
			//Background Popup
			View popupBack = new View(this.getContext());
			popupBack.setBackgroundColor(Color.WHITE);
			popupBack.setAlpha(0.7f);
			popupBack.setLayoutParams(params);
			this.addView(popupBack);
			//Image Cadre Popup
			ImageView popupCadreImg = new ImageView(this.getContext());
			params = new RelativeLayout.LayoutParams((int)(pwidth*Hratio),(int)(pheight*Hratio));	
			params.leftMargin=(int)(width/2-(pwidth*Hratio)/2f);
			params.topMargin=(int)(py*Hratio);
			popupCadreImg.setLayoutParams(params);
			if(sizePopup==1){
				popupCadreImg.setImageResource(R.drawable.cadre_popup);
			}
			else{
				popupCadreImg.setImageResource(R.drawable.cadre_popup_big);
			}			
			this.addView(popupCadreImg);
			//RelativeLayout Cadre Popup
			popupCadre = new RelativeLayout(this.getContext());
			params = new RelativeLayout.LayoutParams((int)(pwidth*Hratio),(int)(pheight*Hratio));	
			params.leftMargin=(int)(decalage+px*Hratio);
			params.topMargin=(int)(py*Hratio);
			popupCadre.setLayoutParams(params);		
			this.addView(popupCadre);
		}
		//Inset popup without veil
		else{
			// Subtracts the inset's own left margin so positions stay right inside the narrower
			// popup: at 1024x768 decalage becomes -80.5, and the frame sits at 114 in the popup,
			// which is 114 + 74 = 188 on screen.
			decalage = decalage-(int)(74.5*Wratio);
			//Popup bounds
			params = new RelativeLayout.LayoutParams(width-(int)(149*Wratio),(int)(height-215.5*Hratio));
			params.leftMargin=(int)(74.5*Wratio);
			params.topMargin=(int)(100*Hratio);
			this.setLayoutParams(params);
			//Image Cadre Popup
			ImageView popupCadreImg = new ImageView(this.getContext());
			params = new RelativeLayout.LayoutParams((int)(pwidth*Hratio),(int)(pheight*Hratio));	
			params.leftMargin=(int)(decalage+px*Hratio);
			// The top is raised by the 100-unit inset margin, so the frame still lands at design
			// row 132 on screen.
			params.topMargin=(int)((py-100)*Hratio);
			popupCadreImg.setLayoutParams(params);
			popupCadreImg.setImageResource(R.drawable.cadre_popup);			
			this.addView(popupCadreImg);
			//RelativeLayout Cadre Popup
			popupCadre = new RelativeLayout(this.getContext());
			params = new RelativeLayout.LayoutParams((int)(pwidth*Hratio),(int)(pheight*Hratio));	
			params.leftMargin=(int)(decalage+px*Hratio);
			params.topMargin=(int)((py-100)*Hratio);
			popupCadre.setLayoutParams(params);		
			this.addView(popupCadre);
		}
		
		// Added last so it draws over the veil and the frame.
		popupContent = new RelativeLayout(this.getContext());
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.leftMargin=0;
		params.topMargin=0;
		popupContent.setLayoutParams(params);
		this.addView(popupContent);
	}

	public float getDecalage() {
		return decalage;
	}

	public RelativeLayout getPopupCadre() {
		return popupCadre;
	}

	public RelativeLayout getPopupContent() {
		return popupContent;
	}

	public void clearPopupContent() {
		this.popupContent.removeAllViews();
	}

	public void clearPopupCadre() {
		this.popupCadre.removeAllViews();
	}
	
	public Popup(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public Popup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
}
