/*
 * Robolectric tests for the screens reached from the library menu and the dictionary: stars, club
 * page, the parents' corner behind its sum gate, the app language, screen-view logging and sound
 * effects. Each test starts from Host.launch(), and the two helpers replay the shared opening
 * taps.
 */
package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Dictionnaire, étoiles, club, coin des parents, langues, statistiques et sons. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Opens the zoom on the first episode and spends the first-launch star on it, so that
	 * episode's words are unlocked.
	 */
	private Host unlockedFirstEpisode() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("image");
		host.tap("Use a star");
		return host;
	}

	@Test
	public void dictionaryTurnsWithItsArrowsAcrossUnlockedAndLockedWords() throws Exception {
		Host host = unlockedFirstEpisode();
		host.tap("#2");
		Dico dico = (Dico) host.top();
		assertEquals("tree", dico.word.getText().toString());
		host.tap("#4");
		assertEquals("árbol", dico.word.getText().toString());
		// Turning to episode index 1, which is still locked, shows the locked message and drops
		// view 4, so the language switch is gone.
		host.tapAt(985, 423);
		host.waitSeconds(1);
		assertEquals(1, dico.episodeIndex);
		assertTrue(host.shows("This word is locked."));
		assertEquals(null, dico.grayView.findViewById(4));
		// On a locked word, #5 leads back to the zoom on that same episode, offering the unlock.
		host.tap("#5");
		BibliothequeZoom zoom = (BibliothequeZoom) host.top();
		assertEquals(1, zoom.myPager.getCurrentItem());
		assertTrue(host.shows("Use a star"));
	}

	@Test
	public void starsScreenShowsTheBalanceAndWhatWasEarned() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		// These values are written before the stars screen opens, so the screen reads 7 and, with
		// missionJeux set, shows exactly one "Well done!".
		host.prefs().edit().putInt("stars", 7).putBoolean("missionJeux", true).commit();
		host.tap("#2");
		assertTrue(host.top() instanceof Etoiles);
		assertTrue(host.shows("You have 7"));
		assertEquals(1, host.texts().stream().filter("Well done!"::equals).count());
		host.tap("#1");
		assertTrue(host.top() instanceof Bibliotheque);
	}

	@Test
	public void clubLoadsThePageOfTheAppLanguage() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		host.tap("#3");
		ClubDidou club = (ClubDidou) host.top();
		assertEquals("https://www.studio.example/venteinter/didouvod/en/index.html", shadowOf(club.wv).getLastLoadedUrl());
	}

	@Test
	public void parentsGateWantsTheSumThenOpensTheCorner() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		host.tap("#4");
		PopupActivity gate = (PopupActivity) host.top();
		// One more than the sum is refused with a toast, and the gate stays on top for a second
		// try.
		host.type("#110", String.valueOf(gate.chiffre1 + gate.chiffre2 + 1));
		host.tap("#601");
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
		host.type("#110", String.valueOf(gate.chiffre1 + gate.chiffre2));
		host.tap("#601");
		assertTrue(host.top() instanceof CoinDesParents);

		host.tap("#101");
		// Sharing leaves the app, so the intent is expected in Host.outside rather than as a new
		// top activity.
		assertEquals(Intent.ACTION_SEND, host.outside.get(0).getAction());
		host.tap("#102");
		assertTrue(host.top() instanceof Credits);
		host.back();
		host.tap("#103");
		assertTrue(host.top() instanceof Mentions);
		host.back();
		host.tap("#3");
		assertTrue(host.top() instanceof MonCompte);
	}

	/** Du premier lancement jusqu'au coin des parents, par la bibliothèque et le contrôle parental. */
	static void openParentsCorner(Host host) {
		// Each step is skipped once its screen is already past, so the helper works from the first
		// launch or from the library.
		if (host.top() instanceof PopupActivity) host.tap("#501");
		if (host.top() instanceof BibliothequeZoom) host.tap("#1");
		host.tap("#4");
		PopupActivity gate = (PopupActivity) host.top();
		host.type("#110", String.valueOf(gate.chiffre1 + gate.chiffre2));
		host.tap("#601");
	}

	@Test
	public void appLanguageRestartsTheScreensInItAndReachesThePushServer() throws Exception {
		Host host = Host.launch();
		openParentsCorner(host);
		host.tap("#2");
		host.tap("#101");
		assertEquals("fr", host.prefs().getString("lang", null));
		assertTrue(host.top() instanceof Langs);
		assertTrue(host.shows("Effets sonores"));
		host.waitSeconds(1);
		// Backend only accepts a changelang for a regId it already knows, so the stored regId must
		// have been registered before this check.
		assertEquals("fr", Host.backend.pushRegistrations.get(host.prefs().getString("pushRegId", null)));
		host.back();
		host.back();
		assertTrue(host.top() instanceof Bibliotheque);
		assertTrue(host.shows("#4"));
	}

	@Test
	public void screenViewsReachTheAnalyticsStandIn() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		// Each hit is logged under tag GAv3 as tracking id, hit type and screen name.
		assertTrue(ShadowLog.getLogsForTag("GAv3").stream().anyMatch(l -> l.msg.endsWith("appview Bibliotheque")));
	}

	@Test
	public void menuPictosClickOnlyWhenSoundEffectsAreOn() throws Exception {
		Host host = Host.launch();
		host.tap("#501");
		host.tap("#1");
		assertTrue(shadowOf(SoundEffect.soundPool).wasResourcePlayed(R.raw.menubutton_action));
		host.back();
		// Clearing the pool shows whether the next tap rebuilds it; with effects off it stays
		// null.
		SoundEffect.soundPool = null;
		SoundEffect.soundPoolMap = null;
		host.prefs().edit().putString("soundeffects", "off").commit();
		host.tap("#2");
		assertEquals(null, SoundEffect.soundPool);
	}
}
