/*
 * Plain record of one episode as Dico and DicoPagerAdapter use it: an image name shared by
 * resource lookups, unlock flags, and per-language title and dictionary-word maps keyed "fr", "en"
 * and "es". The full constructor fills both maps, while the no-argument one leaves them null.
 */
package com.brivatro.didouvod;

import java.util.HashMap;
import java.util.Map;

public class Episode {
	
	int primaryKey;
	String img;
	String couleur;
	Map<String,String> titres;
	Map<String,String> dicos;
	boolean videoUnlocked;
	boolean gameUnlocked;
	boolean dicoUnlocked;
	boolean prefered;
	boolean star;
	String jeu;
	int episodeNumber;
	
	/** Do nothing constructor **/
	public Episode(){}
	
	public Episode(int key, int episodeNum, String i, String c, boolean vu, boolean gu, boolean du, boolean p, boolean s, String j, String fr, String en, String es, String dfr, String den, String des){
		primaryKey = key;
		episodeNumber = episodeNum;
		img = i;
		couleur = c;
		videoUnlocked = vu;
		gameUnlocked = gu;
		dicoUnlocked = du;
		prefered = p;
		star=s;
		jeu = j;
		titres = new HashMap<String,String>();
		dicos = new HashMap<String,String>();
		
		titres.put("fr",fr);
		titres.put("en",en);
		titres.put("es",es);
		dicos.put("fr", dfr);
		dicos.put("en", den);
		dicos.put("es", des);

	}
}
