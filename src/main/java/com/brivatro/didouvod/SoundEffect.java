/*
 * Plays short button sounds through one lazily created, process-wide SoundPool shared by both
 * methods. Whichever method runs first builds the pool and loads both clips under keys 1 and 2;
 * buttonSound then plays key 1 and buttonDicoSound plays key 2.
 */
package com.brivatro.didouvod;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundEffect {
public static SoundPool soundPool;
public static SparseIntArray soundPoolMap;
	
	public static void buttonSound(Context context){
		if(soundPool==null){
			// With at most one stream, a new sound stops one still playing.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		}
		if(soundPoolMap==null){
			soundPoolMap = new SparseIntArray();
			soundPoolMap.put(1, soundPool.load(context, R.raw.menubutton_action, 1));
			soundPoolMap.put(2, soundPool.load(context, R.raw.dictionnaire_click, 1));
		}
		// play at the current media volume
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales to the media stream's current level, e.g. 6 of 15 steps gives 0.4 for both
		// channels.
		float volume = actualVolume / maxVolume;
		int priority = 1;
		int no_loop = 0;
		float normal_playback_rate = 1f;
		soundPool.play(soundPoolMap.get(1), volume, volume, priority, no_loop, normal_playback_rate);
	}
	
	/**
	 * Same setup as buttonSound, differing only in the clip key it plays.
	 */
	public static void buttonDicoSound(Context context){
		if(soundPool==null){
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		}
		if(soundPoolMap==null){
			soundPoolMap = new SparseIntArray();
			soundPoolMap.put(1, soundPool.load(context, R.raw.menubutton_action, 1));
			soundPoolMap.put(2, soundPool.load(context, R.raw.dictionnaire_click, 1));
		}
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		int priority = 1;
		int no_loop = 0;
		float normal_playback_rate = 1f;
		soundPool.play(soundPoolMap.get(2), volume, volume, priority, no_loop, normal_playback_rate);
	}
}
