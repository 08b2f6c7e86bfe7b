/*
 * Builds each FAQ list row in code, from scratch on every getView call, as a RelativeLayout
 * holding a title, a short text, a "more" label, a down-arrow image and a transparent spacer.
 * Sizes and margins are given against a 1024x768 reference and scaled by the screen's width and
 * height ratios, which are recomputed for every row. The list passed to the constructor backs
 * getCount and getItem. Views are stacked with BELOW rules that point at ids offset from the row
 * position.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FAQAdapter extends ArrayAdapter<HashMap<String, String>>
{
    private final Context context;
    /**
     * Read directly by getCount and getItem instead of the superclass's storage.
     */
    private final ArrayList<HashMap<String, String>> txtList;
    /**
     * The fields from here down are overwritten on every getView call, so they hold only the most
     * recently built row's values.
     */
    int width;
    int height;
    float Wratio;
    float Hratio;
    SharedPreferences preferences;
    String lang;
    Typeface tf;
    RelativeLayout cell;
    int pos;
    LayoutParams params;
    TextView txtCourt;


    public FAQAdapter(Context context, int resource, ArrayList<HashMap<String, String>> objects)
    {
        super(context, resource, objects);
        this.context = context;
        this.txtList = objects;
     
    }

	@Override
	public int getCount(){
		return txtList.size();

	}
	
	@Override
	public HashMap<String, String> getItem(int position){
		return txtList.get(position);

	}
	
	@Override
	public long getItemId(int position){
		// Uses the position as the id, so an id follows its row only while the row order stays the
		// same.
		return position;

	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)

    {
    	pos = position;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		lang = preferences.getString("lang", null);

    	/****************************************************/
		/*Calcul des largeur/ hauteur en fonction de l'ecran */
		/****************************************************/

		WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// When getSize is absent on the running platform, the NoSuchMethodError catch falls back
		// to getWidth and getHeight.
		try{
			display.getSize(size);
		}
		catch(java.lang.NoSuchMethodError e) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		width = size.x;
		height = size.y ;
		// On a 2048x1536 screen both ratios are 2.0, so a 10-unit margin becomes 20 px.
		Wratio = width/1024f;
		Hratio = height/768f;
		
		// The font is loaded from assets again for each row built.
		tf =  Typeface.createFromAsset(context.getAssets(), "fonts/arlrdbd.ttf");
	         
		
		final HashMap<String, String> informations = getItem(position);
		
		cell = new RelativeLayout(getContext());
        

        TextView txt = new TextView(getContext());
        params = new LayoutParams((int)(width-(20*Wratio)), LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(10*Wratio);
        params.topMargin = (int)(5*Hratio);
        String titreIndex = "faq_titres_"+position;
        // The title comes from the string resource named faq_titres_ plus the position, e.g.
        // faq_titres_3. If no such resource exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        String titre = getContext().getString(getContext().getResources().getIdentifier(titreIndex, "string", getContext().getPackageName()));
        txt.setText(titre);
        txt.setTypeface(tf);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,22*Hratio);
        txt.setLayoutParams(params);
       
        
       txtCourt = new TextView(getContext());
       params = new LayoutParams((int)(width-(20*Wratio)), LayoutParams.WRAP_CONTENT);
       params.leftMargin = (int)(10*Wratio);
       params.topMargin = (int)(40*Hratio);
       // The position-based ids (+200 short text, +300 arrow, +400 label) are what the BELOW rules
       // further down anchor to.
       txtCourt.setId(position+200);
       txtCourt.setText(informations.get("txtCourt"));
       txtCourt.setTypeface(tf);
       txtCourt.setTextSize(TypedValue.COMPLEX_UNIT_PX,18*Hratio);
       txtCourt.setLayoutParams(params);
      
       
       cell.addView(txt);
       cell.addView(txtCourt);
       
       
       TextView moreLabel = new TextView(getContext());
       // This height of 30 is in raw pixels, while the other sizes here are scaled.
       params = new LayoutParams(LayoutParams.MATCH_PARENT, 30);
       params.leftMargin = 0;
       params.topMargin = (int)(25*Hratio);
       params.addRule(RelativeLayout.BELOW, (position+200));
       moreLabel.setId(position+400);
       moreLabel.setText(R.string.faq_more);
       moreLabel.setGravity(Gravity.CENTER);
       moreLabel.setTypeface(tf);
       moreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,18*Hratio);
       moreLabel.setLayoutParams(params);
       
       cell.addView(moreLabel);
       
       ImageView fleche = new ImageView(getContext());
       params = new RelativeLayout.LayoutParams((int)(35*Wratio), (int)(23*Hratio));
		// On the 1024-wide reference, 494.5 plus half of the 35-wide arrow gives 512, which
		// centres the arrow.
		params.leftMargin = (int)(494.5*Wratio);
		params.topMargin = (int)(70*Hratio);
		params.addRule(RelativeLayout.BELOW, (position+200));
		fleche.setLayoutParams(params);
		fleche.setId(position+300);
		fleche.setImageResource(R.drawable.coindesparents_flechedown);
		cell.addView(fleche);
		
		View blank = new View (getContext());
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(15*Hratio));
		params.topMargin = (int)(15*Hratio);
		// Placing the spacer below the arrow leaves a gap before the next row.
		params.addRule(RelativeLayout.BELOW, (position+300));
		blank.setLayoutParams(params);
		blank.setBackgroundColor(Color.TRANSPARENT);
		cell.addView(blank);
      
       return cell;

    }
}
