/*
 * Shows one episode full screen as a swipeable pager of cards, with home and dictionary icons on
 * top, and runs the episode's unlock, language, playback, download and game flows through popups.
 * onCreate reads the episodes from the shared DataBaseHelper and builds every view in code on a
 * 1024x768 design grid, scaled by Wratio and Hratio. It also registers two receivers: one redraws
 * the background, the other redraws the cards. An action starts in buyEpisode, passes through
 * spendStar and episodeUnlocked, and ends in goOn, which asks for audio language and then
 * subtitles before playing, downloading or opening a game. Only one popup is held at a time, in
 * the popup field, and each new one replaces the last.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un épisode en grand : un pager de cartes (BibliothequeZoomPagerAdapter) sous les pictos accueil et
 * dictionnaire. Déblocage avec une étoile, choix des langues, lecture, téléchargement et jeux.
 * Positions en unités du design 1024x768, mises à l'échelle par Wratio/Hratio.
 */
public class BibliothequeZoom extends Activity {

	/**
	 * Set true in onCreate and false in onDestroy; being static, it is shared by every instance of
	 * this screen.
	 */
	static boolean active = false;
	/**
	 * Read in onRestart, where true forces a full rebuild instead of a card redraw; it is cleared
	 * only in onDestroy.
	 */
	static boolean refresh = false;

	/**
	 * File name in app-private storage; drawBackground uses this file only when it exists and is
	 * non-empty.
	 */
	static final String CUSTOM_BG = "bibliothequezoom_custombg_android.png";

	/**
	 * The same list object the DataBaseHelper singleton holds, so in-place updates made by the
	 * helper show up here without reassigning.
	 */
	public ArrayList<Episode> episodes;

	int width, height;
	/**
	 * Design-to-screen scale factors; for example, a 2048x1536 display gives 2.0 for each, so a
	 * design x of 25 becomes 50 px. Popups scale both axes by Hratio so that they keep their
	 * shape.
	 */
	float Wratio, Hratio;
	RelativeLayout rl;
	RelativeLayout.LayoutParams params;
	/**
	 * The popup currently in rl, or null; newPopup and hidePopup keep at most one.
	 */
	RelativeLayout popup;
	ImageView background;
	ViewPager myPager;
	Typeface tf;

	/**
	 * Interface language at creation; onRestart compares it with the stored preference to decide
	 * on a full rebuild.
	 */
	String lang;
	SharedPreferences preferences;

	BroadcastReceiver verifyCustomReceiver;
	BroadcastReceiver refreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		active = true;

		MyApplication.getGaTracker().set(Fields.SCREEN_NAME, "Bibliotheque Zoom");

		// Opening the database builds it from the bundled SQL on first launch. The episode list
		// lives in the helper's fields, so it stays usable after close().
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.readEpisodesFromDatabase();
		episodes = myDbHelper.episodes;
		myDbHelper.close();

		// Window features must be requested before setContentView, which is called at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lang = preferences.getString("lang", null);
		tf = Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf");

		rl = new RelativeLayout(this);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize is missing on old platform versions, and the deprecated getWidth and getHeight
		// give the same size there.
		try {
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		width = size.x;
		height = size.y;
		Wratio = width/1024f;
		Hratio = height/768f;

		// fond, remplacé par celui du serveur une fois téléchargé
		background = new ImageView(this);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rl.addView(background, new RelativeLayout.LayoutParams(width, height));
		drawBackground();

		// les cartes
		myPager = new ViewPager(this);
		// The card strip is 453.5 design units high and starts 170 units down, below the icon row.
		params = new RelativeLayout.LayoutParams(width, (int) (453.5f * Hratio));
		params.leftMargin = 0;
		params.topMargin = (int) (170f * Hratio);
		myPager.setLayoutParams(params);
		myPager.setAdapter(new BibliothequeZoomPagerAdapter());
		// begin is the pager index of the first card shown, and the buy popup below uses the same
		// index.
		int begin = getIntent().getIntExtra("begin", 0);
		myPager.setCurrentItem(begin);
		rl.addView(myPager);

		// picto accueil : retour à la bibliothèque
		params = new RelativeLayout.LayoutParams((int) (117f * Wratio), (int) (117f * Hratio));
		params.leftMargin = (int) (25f * Wratio);
		params.topMargin = (int) (20f * Hratio);
		ImageView pictoHome = new ImageView(this);
		pictoHome.setImageResource(R.drawable.bibliotheque_picto_home);
		// Ids 1 and 2 let the shared menuButtonClick tell the home icon from the dictionary icon.
		pictoHome.setId(1);
		pictoHome.setOnTouchListener(menuButtonClick);
		rl.addView(pictoHome, params);

		// picto dictionnaire
		params = new RelativeLayout.LayoutParams((int) (117f * Wratio), (int) (117f * Hratio));
		params.leftMargin = (int) (237f * Wratio);
		params.topMargin = (int) (20f * Hratio);
		ImageView pictoDico = new ImageView(this);
		pictoDico.setImageResource(R.drawable.bibliotheque_picto_dico);
		pictoDico.setId(2);
		pictoDico.setOnTouchListener(menuButtonClick);
		rl.addView(pictoDico, params);

		setContentView(rl);

		IntentFilter customFilter = new IntentFilter();
		customFilter.addAction("UPDATE_VERIFYCUSTOM");
		// Redrawing on this broadcast lets a newly stored custom background replace the bundled
		// image while the screen is open.
		verifyCustomReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				drawBackground();
			}
		};
		registerReceiver(verifyCustomReceiver, customFilter);

		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("UPDATE_DOACTION");
		refreshFilter.addAction("UPDATE_VERIFYUSER");
		// Either broadcast can change unlock state, so the cards are rebuilt from the current
		// Episode objects.
		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				redrawCards();
			}
		};
		registerReceiver(refreshReceiver, refreshFilter);

		// When opened with buy=true, the purchase popup appears for the starting card. from is "",
		// so after an unlock episodeUnlocked only closes the popup and redraws.
		if (getIntent().getBooleanExtra("buy", false))
			buyEpisode(episodes.get(begin), "");
	}

	void drawBackground() {
		// A zero-length file counts as absent and falls back to the bundled drawable.
		File custom = getFileStreamPath(CUSTOM_BG);
		if (custom.exists() && custom.length() > 0)
			background.setImageBitmap(BitmapFactory.decodeFile(custom.getAbsolutePath()));
		else
			background.setImageResource(R.drawable.bibliothequezoom_background_ipad);
	}

	/** Les cartes sont refaites depuis les épisodes, sur la même page. */
	void redrawCards() {
		// A fresh adapter rebuilds every card from episode state. The current page is saved first
		// and restored without a scroll animation.
		int current = myPager.getCurrentItem();
		myPager.setAdapter(new BibliothequeZoomPagerAdapter());
		myPager.setCurrentItem(current, false);
	}

	public ArrayList<Episode> getEpisodes() {
		return episodes;
	}

	public void hidePopup() {
		// Calling this with no popup shown changes nothing.
		if (popup != null) rl.removeView(popup);
		popup = null;
	}

	// Les éléments communs des popups : cadre, croix de fermeture, textes, boutons

	private Popup newPopup() {
		// Any open popup is removed first, so each flow step replaces the one before. The new
		// popup is recorded in popup before it is attached; callers add their content and then
		// call rl.addView(p).
		hidePopup();
		Popup p = new Popup(this, 1);
		ImageButton popupClose = new ImageButton(this);
		params = new RelativeLayout.LayoutParams((int) (42 * Hratio), (int) (42 * Hratio));
		params.leftMargin = (int) (768.5 * Hratio + p.getDecalage());
		params.topMargin = (int) (166.5 * Hratio);
		popupClose.setLayoutParams(params);
		popupClose.setBackgroundResource(R.drawable.popup_croix);
		// Every close cross has id 501 and uses popupButtonClick, which only hides the popup.
		popupClose.setOnTouchListener(popupButtonClick);
		popupClose.setId(501);
		p.addView(popupClose);
		popup = p;
		return p;
	}

	/**
	 * The label is 600 units wide and centred. Its x and text size scale by Hratio, and the size
	 * is in px, so 34 on a 768-high screen is 34 px.
	 */
	private TextView addText(Popup p, CharSequence text, float top, float textSize) {
		TextView label = new TextView(this);
		params = new RelativeLayout.LayoutParams((int) (600 * Hratio), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (218.5 * Hratio + p.getDecalage());
		params.topMargin = (int) (top * Hratio);
		label.setText(text);
		label.setTypeface(tf);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * Hratio);
		label.setGravity(Gravity.CENTER);
		label.setLayoutParams(params);
		p.addView(label);
		return label;
	}

	/**
	 * A non-zero text gives a 241x80 text button over the drawable; text 0 gives a 90x90 image, as
	 * used for the flags. left and top are design units.
	 */
	private View addButton(Popup p, int text, int drawable, float left, float top, int id, View.OnTouchListener listener) {
		View bouton;
		if (text != 0) {
			Button b = new Button(this);
			b.setText(text);
			b.setTypeface(tf);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * Hratio);
			b.setPadding(0, 0, 0, 0);
			b.setBackgroundResource(drawable);
			bouton = b;
			params = new RelativeLayout.LayoutParams((int) (241 * Hratio), (int) (80 * Hratio));
		} else {
			ImageView i = new ImageView(this);
			i.setImageResource(drawable);
			bouton = i;
			params = new RelativeLayout.LayoutParams((int) (90 * Hratio), (int) (90 * Hratio));
		}
		params.leftMargin = (int) (left * Hratio + p.getDecalage());
		params.topMargin = (int) (top * Hratio);
		bouton.setLayoutParams(params);
		bouton.setId(id);
		bouton.setOnTouchListener(listener);
		p.addView(bouton);
		return bouton;
	}

	/** Le popup d'achat : une étoile débloque la vidéo, le jeu et le mot, puis l'action reprend. */
	public void buyEpisode(final Episode e, final String from) {
		// from names the action to resume after unlocking: mesvideos, play, dl or game. Any other
		// value, such as "", only closes the popup. The star count shown is the cached preference,
		// not a fresh read.
		Popup p = newPopup();
		addText(p, getString(R.string.popupachats_titre), 187, 34);
		addText(p, getString(R.string.popupachats_introepis) + "\n" + getString(R.string.popupachats_alertepis), 250, 26);
		addText(p, getString(R.string.etoiles_tuas) + " " + preferences.getInt("stars", 0), 370, 30);
		addButton(p, R.string.popupachats_etoiles, R.drawable.popup_button_241, 398, 469, 701, new PopupAction() {
			void run() {
				spendStar(e, from);
			}
		});
		rl.addView(p);
	}

	/**
	 * Without a userToken preference, the star is spent on the local no-account row, and the
	 * cached stars preference is synced from the database. With a token, the server decides. Code
	 * 1 unlocks video, game and word locally, 2 means too few stars, and any other code closes the
	 * popup. A stars field, when present, overwrites the cached count before the code is checked.
	 */
	void spendStar(final Episode e, final String from) {
		final DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		String userToken = preferences.getString("userToken", null);
		if (userToken == null) {
			if (myDbHelper.buyEpisodeNoConnected(e)) {
				preferences.edit().putInt("stars", myDbHelper.getStarsNoConnected()).commit();
				episodeUnlocked(e, from);
			} else {
				tooFewStars();
			}
			myDbHelper.close();
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// Only the JSON-object success callback is overridden, so a failed request leaves the
		// purchase popup open.
		client.get("https://pushservice.example/api/api.php?act=unlockEpisodeWithStars&app=didou&userToken=" + userToken + "&episodeNumber=" + e.episodeNumber, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					int code = response.getInt("code");
					if (response.has("stars")) preferences.edit().putInt("stars", response.getInt("stars")).commit();
					if (code == 1) {
						myDbHelper.unlockEpisode(e, true, true, true);
						myDbHelper.close();
						episodeUnlocked(e, from);
					} else if (code == 2) {
						tooFewStars();
					} else {
						hidePopup();
					}
				} catch (JSONException ex) {
					// A reply without a code field ends here, with the popup left as it is.
					ex.printStackTrace();
				}
			}
		});
	}

	private void tooFewStars() {
		// Replaces the purchase popup with a message that has only the close cross.
		Popup p = newPopup();
		addText(p, getString(R.string.popupachats_titre), 187, 34);
		addText(p, getString(R.string.popupachats_fin), 300, 28);
		rl.addView(p);
	}

	private void episodeUnlocked(Episode e, String from) {
		// Cards are redrawn first so the card shows its unlocked state. For example, "dl" then
		// continues with goOn(e, "firstLaunchDownload"), which may still ask for language and
		// subtitles.
		hidePopup();
		redrawCards();
		if (from.equals("mesvideos")) openMyVideos();
		else if (from.equals("play")) goOn(e, "firstLaunch");
		else if (from.equals("dl")) goOn(e, "firstLaunchDownload");
		else if (from.equals("game")) goOn(e, "firstLaunchGame");
	}

	private String videoLang(Episode e) {
		// A per-episode choice wins over the global default. The result is null when neither is
		// set, which makes goOn show the language popup.
		String video_lang = preferences.getString("video_lang_" + e.episodeNumber, null);
		return video_lang != null ? video_lang : preferences.getString("video_lang", null);
	}

	private String videoSubtitles(Episode e) {
		// "no" means without subtitles and counts as a choice; only null makes goOn ask.
		String video_subtitles = preferences.getString("video_subtitles_" + e.episodeNumber, null);
		return video_subtitles != null ? video_subtitles : preferences.getString("video_subtitles", null);
	}

	/** Reprend l'action du contexte : langue, puis sous-titres, puis lecture, téléchargement ou jeu. */
	private void goOn(Episode e, String ctx) {
		// Each popup choice calls goOn again, so each call advances one step. For example, with
		// nothing stored for episode 5, play shows popupLang; a flag stores video_lang_5 and calls
		// goOn, which shows popupSubtitle; that choice calls goOn a third time, which plays.
		if (ctx.equals("changeEpisodeLang")) {
			hidePopup();
			redrawCards();
		} else if (videoLang(e) == null) {
			popupLang(e, ctx);
		} else if (videoSubtitles(e) == null) {
			popupSubtitle(e, ctx);
		} else {
			hidePopup();
			if (ctx.equals("firstLaunch")) playVideoForEpisode(e);
			else if (ctx.equals("firstLaunchDownload")) confirmDownloadVideoForEpisode(e);
			else if (ctx.equals("firstLaunchGame")) launchGameForEpisode(e);
		}
	}

	/** La langue audio de l'épisode, gardée dans video_lang_<n>. */
	public void popupLang(final Episode e, final String ctx) {
		// The first-launch title appears when ctx starts with firstLaunch. Flags fr, en and es
		// have ids 801 to 803 and sit at design x 348, 468 and 588. Each flag drawable is found by
		// name at runtime.
		Popup p = newPopup();
		addText(p, getString(ctx.startsWith("firstLaunch") ? R.string.popuplang_titrefirst : R.string.popuplang_titre), 187, 34);
		addText(p, getString(R.string.popuplang_texte), 260, 28);
		String[] langs = { "fr", "en", "es" };
		for (int i = 0; i < 3; i++) {
			final String code = langs[i];
			addButton(p, 0, getResources().getIdentifier("popup_drapeau_" + code, "drawable", getPackageName()), 348 + i * 120, 360, 801 + i, new PopupAction() {
				void run() {
					preferences.edit().putString("video_lang_" + e.episodeNumber, code).commit();
					goOn(e, ctx);
				}
			});
		}
		rl.addView(p);
	}

	/** Les sous-titres de l'épisode ("no" sans), gardés dans video_subtitles_<n>. */
	public void popupSubtitle(final Episode e, final String ctx) {
		// The flags have ids 811 to 813 at the same x steps as the language popup, and the "no
		// subtitles" button has id 814.
		Popup p = newPopup();
		addText(p, getString(R.string.popuplang_subtitre), 187, 34);
		addText(p, getString(R.string.popuplang_subtexte), 260, 28);
		String[] subs = { "fr", "en", "es" };
		for (int i = 0; i < 3; i++) {
			final String code = subs[i];
			addButton(p, 0, getResources().getIdentifier("popup_drapeau_" + code, "drawable", getPackageName()), 348 + i * 120, 340, 811 + i, new PopupAction() {
				void run() {
					preferences.edit().putString("video_subtitles_" + e.episodeNumber, code).commit();
					goOn(e, ctx);
				}
			});
		}
		addButton(p, R.string.popuplang_nosub, R.drawable.popup_button_241, 398, 469, 814, new PopupAction() {
			void run() {
				preferences.edit().putString("video_subtitles_" + e.episodeNumber, "no").commit();
				goOn(e, ctx);
			}
		});
		rl.addView(p);
	}

	public void popupInfo(String titre, String synopsis) {
		// An information popup with a title and text, closed only by its cross.
		Popup p = newPopup();
		addText(p, titre, 187, 30);
		addText(p, synopsis, 260, 26);
		rl.addView(p);
	}

	private String videoFileName(Episode e) {
		// For example, episode 3 with fr audio and no subtitles gives 3_fr_no.mp4. The same name
		// is used for the local file and the server path, so a finished download is found again
		// here.
		return e.episodeNumber + "_" + videoLang(e) + "_" + videoSubtitles(e) + ".mp4";
	}

	/** Le fichier téléchargé s'il existe, sinon le flux du serveur de vidéos. */
	public void playVideoForEpisode(Episode e) {
		// A local copy plays only when its name matches the current audio and subtitle choice;
		// otherwise the same name is streamed from the server.
		File file = getFileStreamPath(videoFileName(e));
		String uriString = file.exists() ? file.getAbsolutePath() : "http://pushapi.example/videos/didou/" + videoFileName(e);
		Intent intent = new Intent(this, Video.class);
		intent.putExtra("uriString", uriString);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void confirmDownloadVideoForEpisode(final Episode e) {
		// Confirming with button 901 starts downloadVideo, which replaces this popup with the
		// progress popup.
		Popup p = newPopup();
		addText(p, getString(R.string.biblizoom_telecharger), 187, 34);
		addText(p, getString(R.string.popupdl_vousalleztelecharger) + "\n" + getString(R.string.popupdl_txtgestionvideo), 260, 28);
		addButton(p, R.string.valider, R.drawable.popup_button_241, 398, 469, 901, new PopupAction() {
			void run() {
				downloadVideo(e);
			}
		});
		rl.addView(p);
	}

	private void downloadVideo(Episode e) {
		// The file name is fixed before the task starts, so a language change during the download
		// does not change where it is saved. The progress label is updated from onProgressUpdate
		// on the UI thread.
		Popup p = newPopup();
		addText(p, getString(R.string.popupdl_telechargementencours), 220, 32);
		final TextView progress = addText(p, "0 %", 320, 40);
		rl.addView(p);
		final String fileName = videoFileName(e);
		new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... names) {
				try {
					URLConnection connection = new URL("http://pushapi.example/videos/didou/" + names[0]).openConnection();
					// getContentLength gives -1 when the length is unknown. Then no progress is
					// published and the label stays at 0 %.
					int total = connection.getContentLength();
					InputStream input = connection.getInputStream();
					OutputStream output = openFileOutput(names[0], Context.MODE_PRIVATE);
					byte[] data = new byte[8192];
					int count, done = 0;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
						done += count;
						// Progress is a whole percent; for example, 4096 of 16384 bytes gives 25.
						if (total > 0) publishProgress(done * 100 / total);
					}
					output.close();
					input.close();
					return true;
				} catch (IOException ex) {
					ex.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progress.setText(values[0] + " %");
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// Both outcomes end the same way: the popup closes and the cards are redrawn.
				hidePopup();
				redrawCards();
			}
		}.execute(fileName);
	}

	public void openMyVideos() {
		// Opens PopupActivity with popupToLaunch set to 7, without a transition.
		Intent popupIntent = new Intent(this, PopupActivity.class);
		popupIntent.putExtra("popupToLaunch", 7);
		startActivity(popupIntent);
		overridePendingTransition(0, 0);
	}

	public void launchGameForEpisode(Episode e) {
		// jeu "i" opens GameImagier and "m" opens GameMemory; any other value opens GamePuzzle.
		Class<?> game = e.jeu.equals("i") ? GameImagier.class : e.jeu.equals("m") ? GameMemory.class : GamePuzzle.class;
		Intent intent = new Intent(this, game);
		intent.putExtra("episodeNumber", e.episodeNumber);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void viewBibliotheque() {
		// The click sound plays only when the soundeffects preference is exactly "on"; it defaults
		// to off.
		if (preferences.getString("soundeffects", "off").equals("on"))
			SoundEffect.buttonSound(this);
		Intent intent = new Intent(this, Bibliotheque.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
		// Finishing drops this screen, so back from the library does not return here.
		finish();
	}

	public void viewDico() {
		if (preferences.getString("soundeffects", "off").equals("on"))
			SoundEffect.buttonSound(this);
		Intent intent = new Intent(this, Dico.class);
		intent.putExtra("from", "BibliothequeZoom");
		// The current pager index is passed as begin, with from naming this screen.
		intent.putExtra("begin", myPager.getCurrentItem());
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/** Un bouton de popup : agit au relâché ; 501 ferme. */
	private abstract class PopupAction implements View.OnTouchListener {
		/**
		 * Acts only on ACTION_UP and returns true for every event, so a press on a popup button is
		 * consumed by that button.
		 */
		abstract void run();

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) run();
			return true;
		}
	}

	/**
	 * Shared by every close cross (id 501).
	 */
	private View.OnTouchListener popupButtonClick = new PopupAction() {
		void run() {
			hidePopup();
		}
	};

	/**
	 * Plays menupicto_scale on press and menupicto_iscale on release, cancel or hover exit;
	 * fillAfter keeps each end state. Only a release navigates, chosen by view id.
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
				Animation menupicto_scale = AnimationUtils.loadAnimation(view.getContext(), R.anim.menupicto_iscale);
				menupicto_scale.setFillAfter(true);
				view.startAnimation(menupicto_scale);
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				if (view.getId() == 1) viewBibliotheque();
				else if (view.getId() == 2) viewDico();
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

	@Override
	protected void onRestart() {
		super.onRestart();
		// refait l'écran si demandé ou si la langue a changé, sur la même page
		if (refresh || !lang.equals(preferences.getString("lang", null))) {
			// The old intent is copied with the current page as begin and buy forced off. The
			// rebuilt screen returns to the same card without reopening the purchase popup.
			Intent intent = new Intent(getIntent());
			intent.putExtra("begin", myPager.getCurrentItem());
			intent.putExtra("buy", false);
			finish();
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else redrawCards();
	}

	@Override
	public void onBackPressed() {
		// Back always leads to the library screen, with the same sound and finish as the home
		// icon.
		viewBibliotheque();
	}

	@Override
	protected void onDestroy() {
		active = false;
		refresh = false;
		// Both receivers were registered in onCreate with this activity and are unregistered here,
		// before super.onDestroy.
		unregisterReceiver(verifyCustomReceiver);
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
