/*
 * Robolectric tests that drive the app through Host as a user would: account creation, log-in and
 * log-out, password reminders, the periodic token check, queued server actions and log-in with no
 * server. They check the outcome in the default SharedPreferences ("userToken", "stars", "prenom")
 * and in the unlock flags of DataBaseHelper's shared Episode objects. signedIn leaves the
 * account-created popup on screen. Most tests tap "#501" after it before going on.
 */
package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Comptes, vérification du compte, actions du serveur, déblocage connecté, étoile de jeu. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** Du premier lancement jusqu'à Mon compte, par la bibliothèque et le contrôle parental. */
	static void openMonCompte(Host host) {
		// Mon compte is reached by tapping "#3" on the parents' corner screen that ScreensTest
		// opens.
		ScreensTest.openParentsCorner(host);
		host.tap("#3");
	}

	/** Un compte créé depuis le popup de la première étoile (https). */
	static Host signedIn(String email) throws Exception {
		// launch starts a new Backend, so each call begins with an empty server and the email is
		// free.
		Host host = Host.launch();
		host.tap("Create an account");
		host.type("#101", email);
		host.type("#102", "secret");
		host.tap("#9");
		// One simulated second lets the server reply come back on the main looper before the
		// message is checked.
		host.waitSeconds(1);
		assertTrue(host.shows("Your account is created!"));
		return host;
	}

	@Test
	public void accountCreatedInMonCompteSpendsAStarOnTheServerAndLoginBringsTheUnlocksBack() throws Exception {
		Host host = Host.launch();
		openMonCompte(host);
		// The password field must mask its text: class TEXT combined with the PASSWORD variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) host.find("#102")).getInputType());
		host.tap("#203");
		host.type("#101", "anne@famille.example");
		host.type("#102", "secret");
		host.type("#103", "Martin");
		host.type("#104", "Anne");
		host.tap("#205");
		host.waitSeconds(1);
		// Creation stores the token and the first name typed in "#104".
		assertTrue(host.prefs().contains("userToken"));
		assertEquals("Anne", host.prefs().getString("prenom", null));

		// Two backs leave Mon compte and the parents' corner. The fixed point tapped next is
		// expected to open the zoomed library, since "image" is tapped there.
		host.back();
		host.back();
		host.tapAt(474, 320);
		host.tap("image");
		host.tap("Use a star");
		host.waitSeconds(1);
		DataBaseHelper db = DataBaseHelper.getInstance(host.app);
		// The star was spent on the server: episode 2's video unlocks and the local count drops
		// from 1 to 0.
		assertTrue(db.episodesByNum.get(2).videoUnlocked);
		assertEquals(0, host.prefs().getInt("stars", -1));

		openMonCompte(host);
		assertTrue(host.shows("Log out"));
		host.tap("#301");
		assertFalse(host.prefs().contains("userToken"));
		assertFalse(db.episodesByNum.get(2).videoUnlocked);
		// Logging out takes away what the account unlocked and brings back the one local star.
		assertEquals(1, host.prefs().getInt("stars", -1));

		host.type("#101", "anne@famille.example");
		host.type("#102", "wrong");
		host.tap("#201");
		host.waitSeconds(1);
		assertTrue(host.shows("Wrong email or password"));
		// "#501" is tapped on the error before the log-in is retried.
		host.tap("#501");
		host.type("#102", "secret");
		host.tap("#201");
		host.waitSeconds(1);
		// The server gives back both the video and the dico unlock of episode 2.
		assertTrue(db.episodesByNum.get(2).videoUnlocked && db.episodesByNum.get(2).dicoUnlocked);
		assertTrue(host.prefs().contains("userToken"));
	}

	@Test
	public void forgottenPasswordIsKeptByTheServerAndAnUnknownEmailIsSaid() throws Exception {
		Host host = signedIn("paul@famille.example");
		host.tap("#501");
		openMonCompte(host);
		host.tap("#301");
		host.tap("#202");
		host.type("#103", "personne@famille.example");
		host.tap("#204");
		host.waitSeconds(1);
		assertTrue(host.shows("No account for this email"));
		host.tap("#501");
		host.tap("#202");
		host.type("#103", "paul@famille.example");
		host.tap("#204");
		host.waitSeconds(1);
		// The test backend records in passwordReminders the password it keeps for each email asked
		// for.
		assertEquals("secret", Host.backend.passwordReminders.get("paul@famille.example"));
	}

	@Test
	public void aGameStarCountsOncePerEpisode() throws Exception {
		Host host = signedIn("lea@famille.example");
		host.tap("#501");
		BibliothequeZoom zoom = (BibliothequeZoom) host.top();
		host.tap("image");
		host.tap("Use a star");
		host.waitSeconds(1);
		// The same language and subtitle preferences that GamesTest.game writes before opening a
		// game.
		host.prefs().edit().putString("video_lang", "fr").putString("video_subtitles", "no").commit();
		host.tap("game");
		GameMemory game = (GameMemory) host.top();
		game.addStar();
		host.waitSeconds(1);
		// The star spent above brought the count to 0. One game star brings it back to 1, sets
		// "missionJeux" and marks the first episode.
		assertEquals(1, host.prefs().getInt("stars", 0));
		assertTrue(host.prefs().getBoolean("missionJeux", false));
		assertTrue(zoom.getEpisodes().get(0).star);
		game.addStar();
		host.waitSeconds(1);
		// A second star for the same episode changes nothing, and the end screen still offers
		// "Play again".
		assertEquals(1, host.prefs().getInt("stars", 0));
		assertTrue(host.shows("Play again"));
	}

	@Test
	public void aRefusedTokenSignsTheAppOut() throws Exception {
		Host host = signedIn("marc@famille.example");
		// A new backend knows no accounts, so the token that signedIn stored is refused at the
		// next check.
		Backend.start();
		// 181 simulated seconds is the wait all these tests use for the app's periodic token check
		// to run.
		host.waitSeconds(181);
		assertNull(host.prefs().getString("userToken", null));
		assertTrue(host.top() instanceof PopupActivity);
		assertTrue(host.shows("You have been logged out."));
		// "#6" must lead to a log-in form with a masked password field.
		host.tap("#6");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) host.find("#102")).getInputType());
	}

	@Test
	public void anAcceptedTokenWithOtherStarsLeavesMonCompteSignedIn() throws Exception {
		Host host = signedIn("hugo@famille.example");
		openMonCompte(host);
		assertTrue(host.shows("#301"));
		// A local count of 9 is replaced by the server's 1, and the screen stays on Mon compte,
		// signed in.
		host.prefs().edit().putInt("stars", 9).commit();
		host.waitSeconds(181);
		assertEquals(1, host.prefs().getInt("stars", 0));
		assertTrue(host.top() instanceof MonCompte);
		assertTrue(host.shows("#301"));
	}

	@Test
	public void queuedActionsReachTheirPopupAndUnlock() throws Exception {
		Host host = signedIn("ines@famille.example");
		host.tap("#501");
		Host.backend.queueUserAction("ines@famille.example", "addStars", 3);
		host.waitSeconds(181);
		assertTrue(host.top() instanceof PopupActivity);
		// The queued 3 stars add to the 1 the account already has.
		assertEquals(4, host.prefs().getInt("stars", 0));
		assertFalse(DataBaseHelper.getInstance(host.app).episodesByNum.get(3).dicoUnlocked);
		host.tap("#502");
		// A marketing action is queued for every user, and unlocking game 7 must show a popup that
		// names it.
		Host.backend.queueMarketingAction("unlockGame", 7);
		host.waitSeconds(181);
		assertTrue(DataBaseHelper.getInstance(host.app).episodesByNum.get(7).gameUnlocked);
		assertTrue(host.texts().stream().anyMatch(t -> t.contains("Louie, draw me a beaver")));
	}

	@Test
	public void aLoginReplyWithoutNamesStoresNoneFromThePopupOrMonCompte() throws Exception {
		Host host = signedIn("theo@famille.example");
		host.tap("#501");
		// With no token, popup 2 offers a log-in, and the test backend's reply to it carries no
		// names.
		host.prefs().edit().remove("userToken").commit();
		host.start(new Intent(host.app, PopupActivity.class).putExtra("popupToLaunch", 2));
		host.tap("#6");
		logIn(host, "theo@famille.example", "#11");
		assertTrue(host.shows("You are logged in!"));
		assertFalse(host.prefs().contains("prenom"));
		openMonCompte(host);
		host.tap("#301");
		logIn(host, "theo@famille.example", "#201");
		assertTrue(host.shows("#301"));
		assertFalse(host.prefs().contains("prenom") || host.prefs().contains("nom"));
	}

	/** Le formulaire de log-in rempli, envoyé par son bouton, et le temps de la réponse. */
	private static void logIn(Host host, String email, String button) {
		host.type("#101", email);
		host.type("#102", "secret");
		host.tap(button);
		// Two seconds, to cover the reply and any screen it opens.
		host.waitSeconds(2);
	}

	@Test
	public void aLoginTheServerNeverGetsLetsEachScreenGo() throws Exception {
		Host host = Host.launch();
		// With the backend stopped no reply ever comes, yet the latest dialog must not stay
		// showing on any of the three log-in paths.
		Backend.stop();
		host.tap("#6");
		logIn(host, "rose@famille.example", "#11");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		openMonCompte(host);
		logIn(host, "rose@famille.example", "#201");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		host.back();
		host.back();
		host.tapAt(474, 320);
		GamesTest.game(host, 0);
		((Game) host.top()).popupLogin();
		host.waitSeconds(1);
		logIn(host, "rose@famille.example", "#11");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aDestroyedStartScreenChecksTheTokenNoMore() throws Exception {
		Host host = signedIn("nina@famille.example");
		host.tap("#501");
		// The first screen of the stack is destroyed outside settle. After that, the stars are no
		// longer reset by a token check, so the 9 stay.
		host.stack.remove(0).destroy();
		host.prefs().edit().putInt("stars", 9).commit();
		host.waitSeconds(181);
		assertEquals(9, host.prefs().getInt("stars", 0));
	}
}
