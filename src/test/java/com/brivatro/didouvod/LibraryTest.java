/*
 * Robolectric tests that drive the app through Host from a fresh first launch. They tap views by
 * their text or by "#" and an id, then check the activity on top, the texts shown,
 * SharedPreferences and the DataBaseHelper singleton. Most tests follow one path: the first-launch
 * popup, the episode zoom, the unlock popup that spends a star, two language choices, then the
 * Video or download screen. Each tap only works when the screen it expects is on top.
 */
package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bibliothèque, épisode en grand, déblocage, lecture, téléchargement et mes vidéos. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void firstLaunchGivesAStarAndTheZoomThenLaterLaunchesTheLibrary() throws Exception {
		Host host = Host.launch();
		assertTrue(host.top() instanceof PopupActivity);
		assertTrue(host.shows("Here is your first star."));
		// The first launch grants exactly one star under the "stars" preference, and the unlock
		// tests below spend it.
		assertEquals(1, host.prefs().getInt("stars", 0));
		host.tap("#501");
		assertTrue(host.top() instanceof BibliothequeZoom);
		assertEquals(39, ((BibliothequeZoom) host.top()).getEpisodes().size());

		// A second launch skips the first-launch popup, and the same single star is expected in
		// the database as well.
		host = Host.relaunch();
		assertTrue(host.top() instanceof Bibliotheque);
		assertEquals(1, DataBaseHelper.getInstance(host.app).getStarsNoConnected());
	}

	@Test
	@Config(qualifiers = "ja")
	public void aDeviceLanguageInAnotherScriptIsStoredAsItsCode() throws Exception {
		Host host = Host.launch();
		assertEquals("ja", host.prefs().getString("lang", null));
	}

	@Test
	public void libraryPagesByArrowAndACardOpensTheZoomOnIt() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		Bibliotheque library = (Bibliotheque) host.top();
		assertEquals("1", ((android.widget.TextView) library.labelEtoiles).getText().toString());
		assertTrue(host.shows("#9"));
		assertFalse(host.shows("#10"));
		// A tap at this screen point turns the pager, and the wait lets the page change finish
		// before its index is read.
		host.tapAt(985, 423);
		host.waitSeconds(1);
		assertEquals(1, library.myPager.getCurrentItem());
		host.tap("#15");
		BibliothequeZoom zoom = (BibliothequeZoom) host.top();
		// The card id and the zoom's pager item agree here (15 and 15), and that item is still
		// locked.
		assertEquals(15, zoom.myPager.getCurrentItem());
		assertTrue(host.shows("lock15"));
	}

	@Test
	public void zoomTogglesTheFavouriteShowsTheSynopsisAndOpensTheDictionary() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("coeur");
		assertTrue(DataBaseHelper.getInstance(host.app).episodes.get(0).prefered);
		host.tap("info");
		assertTrue(host.texts().contains("Yoko asks Louie to draw a tree. Line after line, the drawing comes to life."));
		host.tap("#2");
		assertTrue(host.top() instanceof Dico);
		assertEquals(0, ((Dico) host.top()).episodeIndex);
	}

	@Test
	public void theStarUnlocksTheEpisodeThenLanguagesAreAskedAndTheStreamPlays() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("play");
		host.tap("Use a star");
		// One star unlocks the video, game and dictionary of episode 1 together, which leaves the
		// balance at 0 and the no-account episode count at "1".
		Episode tree = DataBaseHelper.getInstance(host.app).episodesByNum.get(1);
		assertTrue(tree.videoUnlocked && tree.gameUnlocked && tree.dicoUnlocked);
		assertEquals(0, host.prefs().getInt("stars", -1));
		assertEquals("1", DataBaseHelper.getInstance(host.app).getNoAccountInfos().get("episodes"));
		host.tap("#802");
		host.tap("#814");
		// Both choices are stored per episode number and built into the stream name
		// number_language_subtitles.mp4, so 1, "en" and "no" give 1_en_no.mp4.
		assertEquals("en", host.prefs().getString("video_lang_1", null));
		assertEquals("no", host.prefs().getString("video_subtitles_1", null));
		assertTrue(host.top() instanceof Video);
		assertEquals("http://pushapi.example/videos/didou/1_en_no.mp4", host.top().getIntent().getStringExtra("uriString"));
	}

	@Test
	public void afterTheStarOnAnotherCardTheZoomStaysOnThatEpisodeUnlocked() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		host.tap("#5");
		host.tap("play");
		host.tap("Use a star");
		host.tap("#801");
		host.tap("#811");
		// Card 5 opens pager item 5, which is episode number 6, so the stream, the unlock and the
		// game below all use 6.
		assertTrue(host.top().getIntent().getStringExtra("uriString").endsWith("/6_fr_fr.mp4"));
		// Back returns to the same zoom item, which now shows its title and no lock.
		host.back();
		assertTrue(host.texts().contains("Louie, draw me a fire engine"));
		assertFalse(host.shows("lock5"));
		host.tap("game");
		assertEquals(6, host.top().getIntent().getIntExtra("episodeNumber", 0));
	}

	@Test
	public void withoutStarsTheUnlockPopupSaysSo() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("play");
		host.tap("Use a star");
		host.tap("#801");
		host.tap("#811");
		host.back();
		((BibliothequeZoom) host.top()).myPager.setCurrentItem(1);
		host.waitSeconds(1);
		host.tap("play");
		host.tap("Use a star");
		assertTrue(host.shows("Not enough stars: play to win some!"));
		assertFalse(DataBaseHelper.getInstance(host.app).episodes.get(1).videoUnlocked);
	}

	@Test
	public void downloadWritesTheFileThenMyVideosPlaysAndDeletesIt() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("dl");
		host.tap("Use a star");
		host.tap("#801");
		host.tap("#811");
		host.tap("#901");
		// The wait lets the download finish; its file goes in the app's files directory and is
		// named like the stream, 1_fr_fr.mp4.
		host.waitSeconds(2);
		File file = host.app.getFileStreamPath("1_fr_fr.mp4");
		assertTrue(file.exists() && file.length() > 0);
		host.tap("mesvideos");
		PopupActivity gate = (PopupActivity) host.top();
		// The gate asks for the sum of its two numbers, typed into #110 and confirmed with #601.
		host.type("#110", String.valueOf(gate.chiffre1 + gate.chiffre2));
		host.tap("#601");
		assertTrue(host.top() instanceof VideosList);
		host.tap("viewVideo");
		assertEquals(file.getAbsolutePath(), host.top().getIntent().getStringExtra("uriString"));
		host.back();
		host.tap("popupDelVideo");
		host.tap("#201");
		assertFalse(file.exists());
	}

	@Test
	public void theServersBackgroundIsDownloadedAndShown() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		// The long wait covers the background check and download; the date 1 expected under
		// lastModifBG is the one Backend.reset sets and verifybg returns.
		host.waitSeconds(30);
		assertTrue(host.app.getFileStreamPath(BibliothequeZoom.CUSTOM_BG).exists());
		BibliothequeZoom zoom = (BibliothequeZoom) host.top();
		Bitmap shown = ((BitmapDrawable) ((ImageView) zoom.background).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(host.app.getFileStreamPath(BibliothequeZoom.CUSTOM_BG).getPath())));
		assertEquals(1, host.prefs().getInt("lastModifBG", 0));
	}
}
