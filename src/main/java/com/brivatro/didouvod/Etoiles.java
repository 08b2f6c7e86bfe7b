/*
 * Shows the star balance and three missions from the default shared preferences, laid out in code
 * on a 1024x768 design grid scaled to the screen. onCreate reads every value once and builds all
 * views; nothing is written, and nothing is refreshed while the screen stays open. The back icon
 * closes the screen on release, with a click sound when soundeffects is "on".
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Mes étoiles : le solde (prefs "stars") et les missions gagnées (prefs "missionJeux",
 * "shareTwitterStar", "shareFacebookStar"). Lit seulement ; le picto retour ferme l'écran.
 */
public class Etoiles extends Activity {

	/**
	 * Design-to-screen ratios; a 1280x800 screen gives Wratio 1.25 and Hratio about 1.04. Square
	 * images use Hratio on both sides so that they stay square.
	 */
	float Wratio, Hratio;
	int width, height;
	RelativeLayout rl;
	RelativeLayout.LayoutParams params;
	SharedPreferences preferences;
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Etoiles");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize is missing on old platform versions, and the deprecated getWidth and getHeight
		// give the same size there.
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

		rl = new RelativeLayout(this);
		ImageView background = new ImageView(this);
		background.setImageResource(R.drawable.etoiles_bg);
		// Centre-crop fills the whole screen whatever its aspect ratio.
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rl.addView(background, new RelativeLayout.LayoutParams(width, height));

		// bouton retour
		params = new RelativeLayout.LayoutParams((int) (117 * Wratio), (int) (117 * Hratio));
		params.leftMargin = (int) (25 * Wratio);
		params.topMargin = (int) (15 * Hratio);
		ImageView pictoRetour = new ImageView(this);
		pictoRetour.setImageResource(R.drawable.picto_retour);
		// Id 1 is the only id menuButtonClick acts on.
		pictoRetour.setId(1);
		pictoRetour.setOnTouchListener(menuButtonClick);
		rl.addView(pictoRetour, params);

		addLabel(getString(R.string.etoiles_bienvenue), 200, 40, 48);

		// le solde
		params = new RelativeLayout.LayoutParams((int) (100 * Hratio), (int) (100 * Hratio));
		params.leftMargin = (int) (330 * Wratio);
		params.topMargin = (int) (150 * Hratio);
		ImageView star = new ImageView(this);
		star.setImageResource(R.drawable.etoiles_star);
		rl.addView(star, params);
		// The balance is read once here, so a later change appears only when the screen is
		// recreated.
		addLabel(getString(R.string.etoiles_tuas) + " " + preferences.getInt("stars", 0), 450, 170, 48);

		// les missions et ce qui est gagné
		addLabel(getString(R.string.etoiles_missions), 200, 300, 40);
		// Missions sit at design tops 380, 460 and 540, 80 units apart; each is marked only when
		// its boolean preference is true.
		addMission(getString(R.string.missions_terminejeux), preferences.getBoolean("missionJeux", false), 380);
		addMission(getString(R.string.etoiles_partage) + " (Twitter)", preferences.getBoolean("shareTwitterStar", false), 460);
		addMission(getString(R.string.etoiles_partage) + " (Facebook)", preferences.getBoolean("shareFacebookStar", false), 540);

		setContentView(rl);
	}

	private TextView addLabel(String text, float left, float top, float textSize) {
		TextView label = new TextView(this);
		// Wrap-content lets the text set the label's size. left scales by Wratio, while top and
		// text size scale by Hratio; the size is in px, so 48 on a 768-high screen is 48 px.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (left * Wratio);
		params.topMargin = (int) (top * Hratio);
		label.setText(text);
		label.setTypeface(tf);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * Hratio);
		label.setGravity(Gravity.LEFT);
		rl.addView(label, params);
		return label;
	}

	/** Une mission ; gagnée, elle porte une étoile et « Bravo ». */
	private void addMission(String text, boolean earned, float top) {
		// An earned mission adds a 50-unit star at design x 720 and the Bravo text at 790, on the
		// same top as the mission text.
		addLabel(text, 200, top, 30);
		if (earned) {
			params = new RelativeLayout.LayoutParams((int) (50 * Hratio), (int) (50 * Hratio));
			params.leftMargin = (int) (720 * Wratio);
			params.topMargin = (int) (top * Hratio);
			ImageView mark = new ImageView(this);
			mark.setImageResource(R.drawable.popup_picto_etoile);
			rl.addView(mark, params);
			addLabel(getString(R.string.missions_bravo), 790, top, 30);
		}
	}

	/**
	 * Plays menupicto_scale on press and menupicto_iscale on release, cancel or hover exit;
	 * fillAfter keeps each end state.
	 */
	private View.OnTouchListener menuButtonClick = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_scale);
				menupicto_scale.setFillAfter(true);
				view.startAnimation(menupicto_scale);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL
					|| event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
				Animation menupicto_iscale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
				menupicto_iscale.setFillAfter(true);
				view.startAnimation(menupicto_iscale);
			}
			// Only a release on the back icon closes the screen; the click sound needs
			// soundeffects to be exactly "on".
			if (event.getActionMasked() == MotionEvent.ACTION_UP && view.getId() == 1) {
				if (preferences.getString("soundeffects", "off").equals("on"))
					SoundEffect.buttonSound(view.getContext());
				finish();
			}
			return true;
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Sends a screen view on each start, under the screen name set in onCreate.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}
}
