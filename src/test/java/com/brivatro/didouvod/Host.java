/*
 * Stands in for Android under Robolectric. It keeps a stack of ActivityControllers: start pauses
 * and stops the top one and pushes the new one, while settle turns intents the app started into
 * new activities or outside intents and destroys activities that are finishing. waitSeconds
 * advances the main looper in steps, drawing a frame and sleeping in real time at each step, with
 * settle before and after. find, shows and texts search only the visible views of the top
 * activity. tap, tapAt, type and back act on it and then settle. fresh resets the static state a
 * new process would lose.
 */
package com.brivatro.didouvod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Le rôle d'Android, joué sous Robolectric : lance l'activité du launcher, empile celles que l'app
 * démarre (celle du dessous est mise en pause puis arrêtée), détruit celles qu'elle termine (celle
 * du dessous redémarre), fait passer le temps et laisse entrer les réponses du réseau.
 */
public class Host {
	/**
	 * Index 0 is the first activity launched. The last entry is the one on screen.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static, so tests can reach it after launch. Backend.start called elsewhere does not update
	 * it.
	 */
	static Backend backend;
	/** Les intents pour d'autres apps (mail, partage). */
	final List<Intent> outside = new ArrayList<Intent>();
	/** L'image de l'écran, de la taille de la fenêtre. */
	private Bitmap frame;

	/** Démarre l'app par l'intent du launcher, avec le remplaçant du backend remis à neuf. */
	public static Host launch() throws Exception {
		backend = Backend.start();
		return relaunch();
	}

	/** Un nouveau lancement de l'app (process neuf, mêmes fichiers), et le temps de l'écran de lancement. */
	public static Host relaunch() {
		// Every media source reports a length of 1000 ms, so the MediaPlayer shadow accepts any
		// file or URL.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		fresh();
		Host host = new Host();
		Application app = host.app;
		host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Six seconds cover the launch screen and whatever it opens next.
		host.waitSeconds(6);
		return host;
	}

	public SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Un process neuf : l'instance unique de la base et les drapeaux des écrans repartent de zéro. */
	static void fresh() {
		try {
			// Clears the private static field, so the next getInstance builds a new helper.
			Field instance = DataBaseHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Bibliotheque.active = Bibliotheque.refresh = false;
		BibliothequeZoom.active = BibliothequeZoom.refresh = false;
		MonCompte.active = false;
		SoundEffect.soundPool = null;
		SoundEffect.soundPoolMap = null;
		ShadowRecorder.watching.clear();
	}

	/** Démarre un écran donné comme le ferait l'app. */
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
				// A top activity that is already finishing is left as it is; settle destroys it
				// later.
				if (!top.get().isFinishing()) top.pause().stop();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			stack.add(controller);
			// setup takes the activity through create, start and resume and makes it visible.
			controller.setup();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Traite les activités démarrées et terminées jusqu'à ce qu'il n'y en ait plus. */
	public void settle() {
		// At most 50 rounds, so an app that keeps starting or finishing screens cannot loop
		// forever.
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			// les intents sont rendus du plus récent au plus ancien : lancés dans l'ordre de l'app
			List<Intent> started = new ArrayList<Intent>();
			// Adding each intent at the front turns the newest-first order back into the order the
			// app started them.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
			for (Intent next : started) {
				// Only intents naming a component are app screens. The others (mail, share) are
				// kept in outside.
				if (next.getComponent() != null) start(next);
				else outside.add(next);
			}
			// New activities are handled first, then the loop runs again so their posted work runs
			// before finishing screens are looked at.
			if (!started.isEmpty()) continue;
			boolean changed = false;
			// One finishing activity per round, then everything is checked again, since destroying
			// one can finish or start others.
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing()) {
					boolean wasTop = i == stack.size() - 1;
					// Activities below the top were already paused and stopped by start, so only
					// the top needs it.
					if (wasTop) c.pause().stop();
					c.destroy();
					stack.remove(i);
					// The one now on top is restarted and resumed, as Android does when a screen
					// on top closes.
					if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
					changed = true;
					break;
				}
			}
			if (!changed) return;
		}
	}

	/** Le temps de l'app passe sur la boucle principale ; les réponses du réseau entrent. */
	public void waitSeconds(double seconds) {
		// par pas de 100 ms, ou d'une seconde pour les longues attentes (minuteurs de l'app)
		long step = seconds > 10 ? 1000 : 100;
		// For example, 181 s gives 181 one-second steps, 1.5 s gives 15 steps of 100 ms, and
		// anything under 50 ms still gives one step.
		long steps = Math.max(1, Math.round(seconds * 1000 / step));
		for (long i = 0; i < steps; i++) {
			settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			// une image dessinée : les défilements (pager) avancent comme à l'écran
			if (!stack.isEmpty()) draw();
			try {
				// les attentes courtes durent aussi en temps réel (minuteurs java.util.Timer des jeux)
				Thread.sleep(step == 100 ? 100 : 15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Settles again, so intents posted by timer threads during the sleep are handled
			// within the same step.
			settle();
		}
	}

	/** Une vue visible à l'écran, par son texte (ou son tag) ou par « #id ». */
	public View find(String what) {
		List<View> found = new ArrayList<View>();
		collect(top().getWindow().getDecorView(), what, found);
		if (found.isEmpty()) throw new AssertionError("nothing shows " + what + " on " + top().getClass().getSimpleName() + ": " + texts());
		// la dernière dessinée parmi celles qui sont entières à l'écran (une page voisine du pager peut dépasser)
		View best = found.get(found.size() - 1);
		// A view fully on screen wins, the last one in tree order. If none is, the last view found
		// is used.
		for (View v : found) if (whole(v)) best = v;
		return best;
	}

	private static boolean whole(View v) {
		Rect r = new Rect();
		// Fully visible only: the visible rect is exactly the view's size.
		return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
	}

	public boolean shows(String what) {
		List<View> found = new ArrayList<View>();
		collect(top().getWindow().getDecorView(), what, found);
		return !found.isEmpty();
	}

	private void collect(View v, String what, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) return;
		// "#123" compares the decimal id. Other strings match a TextView's text or a view's tag
		// exactly.
		boolean match = what.startsWith("#") ? String.valueOf(v.getId()).equals(what.substring(1))
				: v instanceof TextView && what.equals(((TextView) v).getText().toString()) || what.equals(v.getTag());
		// Children are searched even when their parent matched.
		if (match && onScreen(v)) found.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), what, found);
		}
	}

	private boolean onScreen(View v) {
		Rect r = new Rect();
		return v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
	}

	/** Un doigt posé puis levé au milieu de la vue. */
	public void tap(String what) {
		View v = find(what);
		long t = SystemClock.uptimeMillis();
		// The event is sent to the view itself, so the point is in the view's own coordinates.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		settle();
	}

	/** Un doigt posé puis levé à ce point de l'écran : la vue du dessus le reçoit. */
	public void tapAt(float x, float y) {
		View decor = top().getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	public void type(String id, String text) {
		((EditText) find(id)).setText(text);
		settle();
	}

	public void back() {
		// Sent to the activity directly, not through a key event.
		top().onBackPressed();
		settle();
	}

	/** Les textes visibles à l'écran, dans l'ordre de l'arbre des vues. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		texts(top().getWindow().getDecorView(), out);
		return out;
	}

	private void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && onScreen(v)) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
		}
	}

	/** Dessine toute la fenêtre, comme l'écran : chaque vue visible est dessinée et ses animations avancent. */
	private Bitmap draw() {
		View decor = top().getWindow().getDecorView();
		// At least 1 × 1, because a bitmap cannot have a zero size.
		int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h) frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Erased first, so nothing from the previous frame remains where nothing is drawn now.
		frame.eraseColor(0);
		decor.draw(new Canvas(frame));
		return frame;
	}

	public File shot(String name) throws Exception {
		Bitmap bitmap = draw();
		// The path is relative to the working directory the tests run in.
		File file = new File("target/shots/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
