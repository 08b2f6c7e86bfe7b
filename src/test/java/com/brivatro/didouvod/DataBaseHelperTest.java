/*
 * Checks DataBaseHelper on its own, with no activity: the unlock and star rules, stars bought
 * without an account, and the data each episode's game needs. Before each test, Host.fresh clears
 * the singleton, then the database is created and read, so every test starts from the packaged
 * content.
 */
package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Les règles de la base sur lesquelles reposent les tâches. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	DataBaseHelper db;

	@Before
	public void open() throws Exception {
		// Without this, the static instance from the previous test would carry over its episodes
		// and its closed state.
		Host.fresh();
		db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.readEpisodesFromDatabase();
	}

	@Test
	public void unlockKeepsWhatIsUnlockedAndTheSharedObjectsSurviveCloseAndRereading() {
		assertEquals(39, db.episodes.size());
		Episode e = db.episodes.get(4);
		// episodesByNum points to the same objects as the list, so an unlock seen through one is
		// seen through the other.
		assertSame(e, db.episodesByNum.get(e.episodeNumber));
		assertFalse(e.videoUnlocked || e.gameUnlocked || e.dicoUnlocked || e.star);
		db.unlockEpisode(e, true, false, false);
		db.close();
		// Unlocking still works after close. Unlocks add up: video, then game, with dico left
		// false.
		db.unlockEpisode(e, false, true, false);
		db.addStarForEpisode(e);
		db.readEpisodesFromDatabase();
		// Rereading updates the existing Episode objects in place instead of replacing them.
		assertSame(e, db.episodes.get(4));
		assertTrue(e.videoUnlocked && e.gameUnlocked && e.star);
		assertFalse(e.dicoUnlocked);
	}

	@Test
	public void noAccountStarsBuyEpisodesThatOutliveAReset() {
		// Two stars pay for two episodes. The third purchase is refused, nothing unlocks, and the
		// count ends at 0.
		db.addStarsNoConnected(2);
		assertTrue(db.buyEpisodeNoConnected(db.episodes.get(0)));
		assertTrue(db.buyEpisodeNoConnected(db.episodes.get(4)));
		assertFalse(db.buyEpisodeNoConnected(db.episodes.get(7)));
		assertFalse(db.episodes.get(7).videoUnlocked);
		assertEquals(0, db.getStarsNoConnected());
		// Purchases are listed by episode number: list positions 0 and 4 are episodes 1 and 5,
		// joined with ";".
		assertEquals("1;5", db.getNoAccountInfos().get("episodes"));
		assertEquals(0, db.getNoAccountInfos().get("tw"));

		// The reset relocks the episodes, but the list of purchases made without an account
		// survives it.
		db.resetEpisodesParams();
		assertFalse(db.episodes.get(0).videoUnlocked);
		db.readEpisodesFromDatabase();
		assertFalse(db.episodes.get(4).dicoUnlocked);
		assertEquals("1;5", db.getNoAccountInfos().get("episodes"));
	}

	@Test
	public void everyEpisodeHasTheDataOfItsGame() {
		Set<String> images = new HashSet<String>();
		int[] games = new int[3];
		for (Episode e : db.episodes) {
			images.add(e.img);
			if (e.jeu.equals("i")) {
				games[0]++;
				db.readImagierInformationsFromDatabase(e.episodeNumber, "es");
				List<Object> nums = db.imagierInformations.get("nums");
				assertTrue(nums.size() >= 4);
				for (int i = 0; i < nums.size(); i++) {
					int num = (Integer) nums.get(i);
					// Imagier numbers are strictly increasing and lie between 2 and 15. At least
					// four of them exist, each with a matching entry in "langs".
					assertTrue(num >= 2 && num <= 15 && (i == 0 || num > (Integer) nums.get(i - 1)));
				}
				assertEquals(nums.size(), db.imagierInformations.get("langs").size());
			} else if (e.jeu.equals("m")) {
				games[1]++;
				db.getMemoryCardsFromDatabaseForEpisodeNumber(e.episodeNumber);
				HashMap<String, Integer> count = new HashMap<String, Integer>();
				for (HashMap<String, String> card : db.memoryCards) count.merge(card.get("img"), 1, Integer::sum);
				assertEquals(6, count.size());
				// A memory deck has six images, each on exactly two cards.
				assertEquals(new HashSet<Integer>(java.util.Arrays.asList(2)), new HashSet<Integer>(count.values()));
			} else {
				games[2]++;
				db.readPuzzleInformationsFromDatabaseForEpisodeNumber(e.episodeNumber);
				// A puzzle has four entries, from img1/nb1/tn1/txt1 to img4/nb4/tn4/txt4.
				for (int i = 1; i <= 4; i++)
					for (String key : new String[] { "img", "nb", "tn", "txt" })
						assertTrue(e.img + " " + key + i, db.puzzleInformations.containsKey(key + i));
			}
		}
		// 39 episodes with 39 different images, split evenly into 13 of each game.
		assertEquals(39, images.size());
		assertEquals(13, games[0]);
		assertEquals(13, games[1]);
		assertEquals(13, games[2]);
	}
}
