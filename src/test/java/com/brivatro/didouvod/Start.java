/*
 * Launches the app, prints the starting screen, then replays the step file named by the steps
 * system property, reporting the top activity and its texts after each step.
 */
package com.brivatro.didouvod;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Le démarrage de l'app (README) : mvn test -Dtest=Start -Dsteps=FICHIER. Lance l'app sous Robolectric
 * puis joue les étapes du fichier, une par ligne : tap TEXTE, tap #ID, type #ID TEXTE, back,
 * wait SECONDES, shot NOM. Après chaque étape : l'activité au premier plan et les textes à l'écran.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps");
		Host host = Host.launch();
		report(host, "start");
		// A missing or empty property, or an unexpanded Maven "${" placeholder, leaves only the
		// start report.
		if (steps == null || steps.isEmpty() || steps.startsWith("${")) return;
		for (String line : Files.readAllLines(Paths.get(steps))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("//")) continue;
			// The split stops at three parts, so "type #110 12 3" types "12 3"; tap keeps
			// everything after "tap ", and an unknown first word throws and ends the run.
			String[] p = line.split(" ", 3);
			if (p[0].equals("tap")) host.tap(line.substring(4));
			else if (p[0].equals("type")) host.type(p[1], p.length > 2 ? p[2] : "");
			else if (p[0].equals("back")) host.back();
			else if (p[0].equals("wait")) host.waitSeconds(Double.parseDouble(p[1]));
			else if (p[0].equals("shot")) System.out.println("shot " + host.shot(p[1]));
			else throw new IllegalArgumentException("unknown step: " + line);
			report(host, line);
		}
	}

	private static void report(Host host, String step) {
		System.out.println("> " + step);
		System.out.println("  " + host.top().getClass().getSimpleName() + " " + host.texts());
	}
}
