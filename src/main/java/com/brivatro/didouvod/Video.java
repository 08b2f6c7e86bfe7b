/*
 * Plays one video full screen in an activity built entirely in code: a VideoView filling a
 * RelativeLayout, fed from the "uriString" extra, which finishes the activity when playback
 * completes.
 */
package com.brivatro.didouvod;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Le lecteur : joue en plein écran le fichier ou l'URL reçu dans "uriString", et se ferme à la fin
 * de la vidéo ou sur retour.
 */
public class Video extends Activity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout rl = new RelativeLayout(this);
		videoView = new VideoView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(videoView, params);
		setContentView(rl);

		String uriString = getIntent().getStringExtra("uriString");
		// Anything starting with "http" (https included) is parsed into a Uri. Every other string
		// is handed over as a local file path.
		if (uriString.startsWith("http")) videoView.setVideoURI(Uri.parse(uriString));
		else videoView.setVideoPath(uriString);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion ends the activity, so the screen that started it comes back.
				finish();
			}
		});
		// Called right after the source is set. VideoView holds the request until the player is
		// prepared.
		videoView.start();
	}
}
