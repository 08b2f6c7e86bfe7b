/*
 * Plays the three game types through Host's taps and simulated time: the imagier (pictures, voice
 * recording, playback and sharing), the memory (pairs, timer and record) and the puzzle (drag and
 * drop). Each test reaches a game through game(), which unlocks an episode directly in the
 * database and opens its game from the zoomed library. The star popup at the end of a game is also
 * used to create an account or log in.
 */
package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/** Imagier, memory, puzzle et l'étoile de fin de jeu. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	/** Le jeu d'un épisode débloqué, ouvert depuis sa carte. */
	private Host game(int position) throws Exception {
		// "#501" is tapped on the launch popup, which leaves the zoomed library on top.
		Host host = Host.launch();
		host.tap("#501");
		return game(host, position);
	}

	static Host game(Host host, int position) {
		// Writes language and subtitle choices ahead of time, so that tapping "game" leads
		// straight into the game.
		host.prefs().edit().putString("video_lang", "en").putString("video_subtitles", "no").commit();
		BibliothequeZoom zoom = (BibliothequeZoom) host.top();
		DataBaseHelper.getInstance(host.app).unlockEpisode(zoom.getEpisodes().get(position), true, true, true);
		// The pager scrolls to the chosen card. The one-second wait lets the frames drawn by
		// waitSeconds finish the scroll, so "game" is found on that card.
		zoom.myPager.setCurrentItem(position);
		host.waitSeconds(1);
		host.tap("game");
		return host;
	}

	@Test
	public void imagierSaysTheWordsRecordsAndOffersAStarWhoseFormCreatesAnAccount() throws Exception {
		Host host = game(1);
		GameImagier imagier = (GameImagier) host.top();
		host.tap("Play");
		host.tap("#101");
		// Before a picture is chosen, "#101" does not start a recording.
		assertFalse(imagier.isRecording);
		host.tapAt(509, 100);
		assertTrue(host.shows("OSTRICH"));
		// Three more picture points. After them, the end-of-game star popup appears within two
		// seconds.
		host.tapAt(304, 300);
		host.tapAt(919, 300);
		host.tapAt(714, 500);
		host.waitSeconds(2);
		host.tap("Create an account");
		host.type("#101", "zoe@famille.example");
		host.type("#102", "secret");
		host.tap("#9");
		host.waitSeconds(1);
		assertTrue(host.shows("Your account is created!"));
		assertNotNull(host.prefs().getString("userToken", null));
	}

	@Test
	public void imagierRecordsTheVoiceOfEachPictureThenPlaysAndSharesIt() throws Exception {
		Host host = game(1);
		GameImagier imagier = (GameImagier) host.top();
		host.tap("Play");
		host.tapAt(509, 100);
		host.tap("#101");
		host.waitSeconds(2);
		// Recording starts within two seconds of the tap. After five more seconds, the file at
		// soundFilePath holds data.
		assertTrue(imagier.isRecording);
		host.waitSeconds(5);
		File ostrich = new File(imagier.soundFilePath);
		assertTrue(ostrich.length() > 0);
		host.waitSeconds(2);
		host.tap("#102");
		assertTrue(imagier.audioPlayer.isPlaying());
		// Playback reads the very file that was recorded.
		assertEquals(DataSource.toDataSource(host.app, Uri.parse(ostrich.getPath())), shadowOf(imagier.audioPlayer).getDataSource());
		host.waitSeconds(2);
		host.tap("#103");
		// Sharing leaves the app, so its intent ends up last in Host.outside.
		Intent share = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(ostrich), share.getParcelableExtra(Intent.EXTRA_STREAM));
		host.tapAt(304, 300);
		// A picture with no recording dims the play button to 0.3.
		assertEquals(0.3f, host.find("#102").getAlpha(), 0f);
		host.tap("#101");
		host.waitSeconds(7);
		// Each recording gets its own file, so the ostrich one is kept.
		assertFalse(ostrich.getPath().equals(imagier.soundFilePath));
		assertTrue(new File(imagier.soundFilePath).length() > 0);
		assertEquals(1f, host.find("#102").getAlpha(), 0f);
		host.tap("#101");
		host.tap("#100");
		host.tap("#201");
		host.waitSeconds(7);
		// After "#100" and "#201", no recording is running seven seconds later.
		assertFalse(imagier.isRecording);
	}

	@Test
	public void memoryPairsMatchAndTheStarPopupLogsInAnAccountWithNothingUnlocked() throws Exception {
		Host host = AccountTest.signedIn("jules@famille.example");
		host.tap("#501");
		// With the token removed, the end-of-game popup offers "Log in".
		host.prefs().edit().remove("userToken").commit();
		game(host, 0);
		TimeZone zone = TimeZone.getDefault();
		// The zone is +5:30 only while Play starts the timer, so a timer that depended on the
		// default zone would not read 00:00.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		host.tap("Play");
		TimeZone.setDefault(zone);
		assertTrue(host.shows("00:00"));
		ArrayList<java.util.HashMap<String, String>> deck = DataBaseHelper.getInstance(host.app).memoryCards;
		assertEquals(12, deck.size());
		boolean[] done = new boolean[12];
		for (int i = 0; i < 12; i++) {
			if (done[i]) continue;
			for (int j = i + 1; j < 12; j++) {
				if (!done[j] && deck.get(i).get("img").equals(deck.get(j).get("img"))) {
					// The card views have ids 1000 plus their index in memoryCards, so each pair
					// is tapped by its positions in the deck.
					host.tap("#" + (1000 + i));
					host.tap("#" + (1000 + j));
					host.waitSeconds(1);
					done[i] = done[j] = true;
					break;
				}
			}
		}
		host.waitSeconds(2);
		// "memory_record_1" must hold a value above 100 once all six pairs are found.
		assertTrue(host.prefs().getInt("memory_record_1", 0) > 100);
		host.tap("Log in");
		host.type("#101", "jules@famille.example");
		host.type("#102", "secret");
		host.tap("#11");
		host.waitSeconds(1);
		assertNotNull(host.prefs().getString("userToken", null));
		assertTrue(host.shows("You are logged in!"));
		// An account with nothing unlocked brings back no share flags, no "parrain" and no first
		// name.
		assertFalse(host.prefs().getBoolean("shareTwitterStar", false) || host.prefs().getBoolean("shareFacebookStar", false));
		assertFalse(host.prefs().contains("parrain") || host.prefs().contains("prenom"));
	}

	@Test
	public void puzzlePiecesDroppedOnTheirShadowsWin() throws Exception {
		Host host = game(4);
		GamePuzzle puzzle = (GamePuzzle) host.top();
		host.tap("Free");
		for (int i = 1; i <= 4; i++) {
			List<View> withId = new ArrayList<View>();
			collect(puzzle.playView, i, withId);
			// Both the shadow and the piece carry id i, and the shadow comes first in tree order.
			View target = withId.get(0), piece = withId.get(1);
			long t = android.os.SystemClock.uptimeMillis();
			piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			// The drop reports success and carries the piece as local state, after a touch-down on
			// the piece.
			target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 5, 5, 0, 0, 0, piece, null, null, null, null, true));
			host.waitSeconds(1);
		}
		host.waitSeconds(2);
		assertTrue(host.shows("Play again"));
	}

	/**
	 * Depth-first, in child order, including views that are not visible.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
	}
}
