/*
 * Wraps the app's SQLite database: it builds the database on first open from an SQL script in the
 * assets, then reads and updates episodes, the no-account row (id 1) and the data for the three
 * games. One process-wide instance keeps read results in public fields, which callers read after
 * calling the matching read method. Every method calls getWritableDatabase itself, so the helper
 * keeps working after close(). Update methods change the row and the cached Episode object
 * together, so screens holding the list see the change. Word and synopsis columns are chosen by
 * language: en or es, otherwise fr.
 */
package com.brivatro.didouvod;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * La base de l'app : épisodes, compte sans connexion et données des trois jeux. Une seule instance
 * pour le process ; chaque méthode rouvre la base au besoin, et les champs lus survivent à close().
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "didou.db";
	// Schéma et données livrés dans les assets
	private static final String DB_SQL = "didou.sql";

	/**
	 * Built on the first getInstance call with the application context, so the static reference
	 * holds no activity.
	 */
	private static DataBaseHelper instance;
	private final Context myContext;

	// Ordre d'affichage : l'index est l'id de la carte et la position du pager
	public ArrayList<Episode> episodes;
	// Les mêmes objets, par numéro d'épisode
	public SparseArray<Episode> episodesByNum;

	/**
	 * Filled by readImagierInformationsFromDatabase and replaced on each call.
	 */
	public Map<String, ArrayList<Object>> imagierInformations;
	/**
	 * Filled by getMemoryCardsFromDatabaseForEpisodeNumber and replaced on each call.
	 */
	public ArrayList<HashMap<String, String>> memoryCards;
	/**
	 * Filled by readPuzzleInformationsFromDatabaseForEpisodeNumber and replaced on each call; a
	 * missing piece has no keys.
	 */
	public HashMap<String, String> puzzleInformations;

	public static synchronized DataBaseHelper getInstance(Context context) {
		if (instance == null) instance = new DataBaseHelper(context.getApplicationContext());
		return instance;
	}

	private DataBaseHelper(Context context) {
		// At version 1, onCreate runs only when no database file exists, and onUpgrade is not
		// reached while the version stays 1.
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/** Crée la base au premier lancement, depuis le fichier SQL des assets. */
	public void createDataBase() throws IOException {
		try {
			// Opening the database is what triggers onCreate; an SQL failure is rethrown as
			// IOException.
			getWritableDatabase();
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The whole script is read into memory and split on a semicolon followed by a newline, so
		// each statement must end that way. Blank pieces are skipped. An unreadable asset becomes
		// an SQLException that propagates out of getWritableDatabase.
		try {
			InputStream in = myContext.getAssets().open(DB_SQL);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
			in.close();
			for (String statement : out.toString("UTF-8").split(";\n")) {
				if (statement.trim().length() > 0) db.execSQL(statement);
			}
		} catch (IOException e) {
			throw new SQLException("Unable to read " + DB_SQL, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String lang() {
		String lang = PreferenceManager.getDefaultSharedPreferences(myContext).getString("lang", "fr");
		// Only en and es pass through; a missing or other value gives fr, so column names built
		// from this have one of three suffixes.
		return ("en".equals(lang) || "es".equals(lang)) ? lang : "fr";
	}

	/** Lit les épisodes ; une liste déjà lue garde ses objets, mis à jour. */
	public void readEpisodesFromDatabase() {
		// Existing Episode objects are updated in place, so lists handed out earlier stay current.
		// Only the unlock, favourite and star flags are refreshed; titles keep their first-read
		// values. A num not seen before is appended at the end.
		if (episodes == null) {
			episodes = new ArrayList<Episode>();
			episodesByNum = new SparseArray<Episode>();
		}
		Cursor c = getWritableDatabase().rawQuery("SELECT id, num, img, couleur, video, game, dico, prefered, star, jeu, titre_fr, titre_en, titre_es, dico_fr, dico_en, dico_es FROM episodes ORDER BY num", null);
		while (c.moveToNext()) {
			// Each integer flag is true only when it is exactly 1.
			Episode read = new Episode(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getInt(5) == 1, c.getInt(6) == 1,
					c.getInt(7) == 1, c.getInt(8) == 1, c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15));
			Episode e = episodesByNum.get(read.episodeNumber);
			if (e == null) {
				episodes.add(read);
				episodesByNum.put(read.episodeNumber, read);
			} else {
				e.videoUnlocked = read.videoUnlocked;
				e.gameUnlocked = read.gameUnlocked;
				e.dicoUnlocked = read.dicoUnlocked;
				e.prefered = read.prefered;
				e.star = read.star;
			}
		}
		c.close();
	}

	/** true débloque, false laisse en l'état. */
	public void unlockEpisode(Episode e, boolean video, boolean game, boolean dico) {
		// Only true flags are written; with all three false, nothing changes. For example, (e,
		// false, true, false) sets game to 1 in the row and in e and leaves video and dico as they
		// were.
		ContentValues values = new ContentValues();
		if (video) values.put("video", 1);
		if (game) values.put("game", 1);
		if (dico) values.put("dico", 1);
		if (values.size() == 0) return;
		getWritableDatabase().update("episodes", values, "num = ?", new String[] { String.valueOf(e.episodeNumber) });
		// With |=, a false argument never relocks a flag that is already true on the object.
		e.videoUnlocked |= video;
		e.gameUnlocked |= game;
		e.dicoUnlocked |= dico;
	}

	public void addStarForEpisode(Episode e) {
		ContentValues values = new ContentValues();
		values.put("star", 1);
		getWritableDatabase().update("episodes", values, "num = ?", new String[] { String.valueOf(e.episodeNumber) });
		e.star = true;
	}

	/** Déblocages et étoiles des épisodes remis aux valeurs livrées (tout verrouillé). */
	public void resetEpisodesParams() {
		// A null where clause resets every row. Cached objects are reset as well, and favourites
		// are kept.
		ContentValues values = new ContentValues();
		values.put("video", 0);
		values.put("game", 0);
		values.put("dico", 0);
		values.put("star", 0);
		getWritableDatabase().update("episodes", values, null, null);
		if (episodes != null) {
			for (Episode e : episodes) {
				e.videoUnlocked = false;
				e.gameUnlocked = false;
				e.dicoUnlocked = false;
				e.star = false;
			}
		}
	}

	/** Bascule le favori de l'épisode à cette position de la liste. */
	public void setEpisodesPreferedforKey(int position) {
		// position is a list index, not an episode number; index 0 is the lowest num from the
		// first read.
		if (episodes == null) readEpisodesFromDatabase();
		Episode e = episodes.get(position);
		e.prefered = !e.prefered;
		ContentValues values = new ContentValues();
		values.put("prefered", e.prefered ? 1 : 0);
		getWritableDatabase().update("episodes", values, "num = ?", new String[] { String.valueOf(e.episodeNumber) });
	}

	public String getSynopsisForEpisodeNumber(int episodeNumber) {
		Cursor c = getWritableDatabase().rawQuery("SELECT synopsis_" + lang() + " FROM episodes WHERE num = ?", new String[] { String.valueOf(episodeNumber) });
		// Returns "" when no row has that num.
		String synopsis = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return synopsis;
	}

	// Compte sans connexion

	public void addStarsNoConnected(int stars) {
		// The amount is bound as an argument and added to the counter on row id 1.
		getWritableDatabase().execSQL("UPDATE noaccount SET stars = stars + ? WHERE id = 1", new Object[] { stars });
	}

	public int getStarsNoConnected() {
		// When row 1 is missing, the map has no stars entry, and unboxing null throws
		// NullPointerException.
		return (Integer) getNoAccountInfos().get("stars");
	}

	public Map<String, Object> getNoAccountInfos() {
		// Returns an empty map when row 1 is missing.
		Cursor c = getWritableDatabase().rawQuery("SELECT stars, tw, fb, episodes FROM noaccount WHERE id = 1", null);
		Map<String, Object> infos = new HashMap<String, Object>();
		if (c.moveToFirst()) {
			infos.put("stars", c.getInt(0));
			infos.put("tw", c.getInt(1));
			infos.put("fb", c.getInt(2));
			infos.put("episodes", c.getString(3));
		}
		c.close();
		return infos;
	}

	/**
	 * Dépense une étoile sans compte : l'épisode rejoint la liste du compte sans connexion, qui le
	 * rend à la déconnexion, et sa vidéo, son jeu et son mot sont débloqués. false sans étoile.
	 */
	public boolean buyEpisodeNoConnected(Episode e) {
		// episodes holds episode numbers separated by ";". For example, "" with episode 4 becomes
		// "4", and "4" with episode 7 becomes "4;7". The star and the list change in one UPDATE;
		// the unlock follows separately.
		Map<String, Object> infos = getNoAccountInfos();
		if ((Integer) infos.get("stars") < 1) return false;
		String list = (String) infos.get("episodes");
		list = list.length() == 0 ? String.valueOf(e.episodeNumber) : list + ";" + e.episodeNumber;
		getWritableDatabase().execSQL("UPDATE noaccount SET stars = stars - 1, episodes = ? WHERE id = 1", new Object[] { list });
		unlockEpisode(e, true, true, true);
		return true;
	}

	// Jeux

	/** Imagier : listes parallèles "nums" (cases 2 à 15), "images" et "langs" (le mot dans lang). */
	public void readImagierInformationsFromDatabase(int episodeNumber, String lang) {
		// Same three-way language rule as lang(), but applied to the argument. The inner join
		// drops images that have no row in mots, so the three lists stay the same length.
		if (!"en".equals(lang) && !"es".equals(lang)) lang = "fr";
		imagierInformations = new HashMap<String, ArrayList<Object>>();
		ArrayList<Object> nums = new ArrayList<Object>();
		ArrayList<Object> images = new ArrayList<Object>();
		ArrayList<Object> langs = new ArrayList<Object>();
		Cursor c = getWritableDatabase().rawQuery("SELECT i.num, i.image, m." + lang + " FROM imagier i JOIN mots m ON m.img = i.image WHERE i.episode = ? ORDER BY i.num",
				new String[] { String.valueOf(episodeNumber) });
		while (c.moveToNext()) {
			nums.add(c.getInt(0));
			images.add(c.getString(1));
			langs.add(c.getString(2));
		}
		c.close();
		imagierInformations.put("nums", nums);
		imagierInformations.put("images", images);
		imagierInformations.put("langs", langs);
	}

	/** Memory : chaque carte ("img", "name") deux fois, mélangées. */
	public void getMemoryCardsFromDatabaseForEpisodeNumber(int episodeNumber) {
		memoryCards = new ArrayList<HashMap<String, String>>();
		Cursor c = getWritableDatabase().rawQuery("SELECT mem.img, m." + lang() + " FROM memory mem JOIN mots m ON m.img = mem.img WHERE mem.episode = ?",
				new String[] { String.valueOf(episodeNumber) });
		while (c.moveToNext()) {
			// Each row gives two separate maps with the same content, so 6 rows make 12 cards,
			// shuffled.
			for (int i = 0; i < 2; i++) {
				HashMap<String, String> card = new HashMap<String, String>();
				card.put("img", c.getString(0));
				card.put("name", c.getString(1));
				memoryCards.add(card);
			}
		}
		c.close();
		Collections.shuffle(memoryCards);
	}

	/** Puzzle : img1..4, nb1..4 (silhouette), tn1..4 (vignette) en "{x,y,w,h}", txt1..4. */
	public void readPuzzleInformationsFromDatabaseForEpisodeNumber(int episodeNumber) {
		puzzleInformations = new HashMap<String, String>();
		Cursor c = getWritableDatabase().rawQuery("SELECT p.piece, p.img, p.nb, p.tn, m." + lang() + " FROM puzzle p JOIN mots m ON m.img = p.img WHERE p.episode = ?",
				new String[] { String.valueOf(episodeNumber) });
		while (c.moveToNext()) {
			// Keys carry the piece number, so piece 2 fills img2, nb2, tn2 and txt2; a repeated
			// piece overwrites the earlier values.
			int piece = c.getInt(0);
			puzzleInformations.put("img" + piece, c.getString(1));
			puzzleInformations.put("nb" + piece, c.getString(2));
			puzzleInformations.put("tn" + piece, c.getString(3));
			puzzleInformations.put("txt" + piece, c.getString(4));
		}
		c.close();
	}
}
