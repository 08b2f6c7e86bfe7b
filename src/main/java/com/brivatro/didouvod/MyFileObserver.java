/*
 * Watches one path for the events in the given mask and, on each one, broadcasts an
 * IMAGIERFINISHRECORDING intent through the GameImagier it was built with.
 */
package com.brivatro.didouvod;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.FileObserver;
import android.util.Log;

class MyFileObserver extends FileObserver {

	GameImagier gameImagier;

	public MyFileObserver(String path, int mask, GameImagier gameImagier) {
		super(path, mask);
		this.gameImagier = gameImagier;
	}

	@Override
	public void onEvent(int event, String file) {
		Log.v("FINISH", "FINISH");
		// Every matching event sends a broadcast, whatever the file name.
		ContextWrapper contextWrapper = new ContextWrapper(gameImagier);
		// notify that the recording has finished
		Intent i = new Intent("IMAGIERFINISHRECORDING");
		contextWrapper.sendBroadcast(i);
	}
};
