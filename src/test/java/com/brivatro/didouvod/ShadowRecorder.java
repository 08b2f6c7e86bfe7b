/*
 * Robolectric shadows that make a stopped MediaRecorder leave a real recording behind and notify
 * the app's FileObservers. Observer joins the shared watching list on startWatching and leaves it
 * on stopWatching. ShadowRecorder.stop writes the file and then walks that list, so only observers
 * started before stop are told.
 */
package com.brivatro.didouvod;

import android.media.MediaRecorder;
import android.os.FileObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowFileObserver;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Le micro et le noyau du téléphone, joués par l'hôte sous Robolectric (robolectric.properties) :
 * quand l'app arrête son enregistreur, une courte prise est écrite dans son fichier de sortie, puis
 * l'événement CLOSE_WRITE de ce fichier est remis aux FileObserver de l'app qui le surveillent.
 */
@Implements(MediaRecorder.class)
public class ShadowRecorder extends ShadowMediaRecorder {
	/** Les FileObserver démarrés et pas encore arrêtés. */
	static final List<Observer> watching = new CopyOnWriteArrayList<Observer>();

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		File file = new File(getOutputPath());
		try (FileOutputStream out = new FileOutputStream(file)) {
			// une seconde d'AMR-NB : l'en-tête puis 50 trames de 20 ms à 12,2 kbit/s
			out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
			// With the 6-byte header, the file is 6 + 50 × 32 = 1606 bytes.
			byte[] frame = new byte[32];
			frame[0] = 0x3C;
			for (int i = 0; i < 50; i++) out.write(frame);
		} catch (IOException e) {
			// stop() declares no checked exception, so a write failure is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		// le fichier est fermé : le noyau prévient ceux qui surveillent le fichier ou son dossier
		for (Observer o : watching) {
			if ((o.mask & FileObserver.CLOSE_WRITE) == 0) continue;
			// A file observer gets a null path and a directory observer gets the file name
			// relative to it; File.equals compares the paths as written, not canonical ones.
			if (o.path.equals(file)) o.real.onEvent(FileObserver.CLOSE_WRITE, null);
			else if (o.path.equals(file.getParentFile())) o.real.onEvent(FileObserver.CLOSE_WRITE, file.getName());
		}
	}

	/** Un FileObserver de l'app : ce qu'il surveille, et s'il surveille. */
	@Implements(FileObserver.class)
	public static class Observer extends ShadowFileObserver {
		@RealObject
		FileObserver real;
		File path;
		int mask;

		@Implementation
		@Override
		protected void __constructor__(String path, int mask) {
			super.__constructor__(path, mask);
			this.path = new File(path);
			this.mask = mask;
		}

		@Implementation
		@Override
		protected synchronized void startWatching() throws IOException {
			super.startWatching();
			watching.add(this);
		}

		@Implementation
		@Override
		protected void stopWatching() {
			super.stopWatching();
			watching.remove(this);
		}
	}
}
