// Remplaçant des serveurs de l'app (qu'on ne peut pas avoir ici) : un petit serveur qui répond à
// /api/api.php, /gcm/gcm.php, /custombg/didou/<fichier> et /videos/didou/<fichier> depuis son propre état
// (comptes, jetons, étoiles, déblocages, parrains, actions en attente, inscriptions push, fond d'écran).
// Il écoute sur 127.0.0.1, ports 80 (http) et 443 (https, certificat auto-signé de target/backend.jks) ;
// un fichier hosts donné à la JVM (jdk.net.hosts.file) y envoie les hôtes de l'app.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request by parsing the query string into a map, then, while holding the Backend's
 * own lock, choosing a reply by path: api.php switches on the act parameter and gcm.php checks
 * regId and task, each filling an ordered map whose numeric code field gives the outcome, which
 * json turns into the body. Accounts are found by email through accounts and by token through
 * tokens, both pointing to the same Account objects. A done user action leaves its account's list,
 * while marketing actions stay shared and each account records the ids it has done, so pending
 * returns both kinds.
 */
public class Backend implements HttpHandler {

	static class Account {
		String email, password, token, nom, prenom, lang, parrain;
		int contact, partner, stars = 1;
		Set<Integer> video = new TreeSet<Integer>(), game = new TreeSet<Integer>(), dico = new TreeSet<Integer>(), gameStars = new TreeSet<Integer>();
		List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();
		Set<Integer> marketingDone = new TreeSet<Integer>();
	}

	private static Backend running;
	private static HttpServer http;
	private static HttpsServer https;

	final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, Account> tokens = new HashMap<String, Account>();
	final List<Map<String, Object>> marketing = new ArrayList<Map<String, Object>>();
	/** Les rappels de mot de passe qu'il aurait envoyés : email → mot de passe. */
	public final Map<String, String> passwordReminders = new HashMap<String, String>();
	/** Les inscriptions push : regId → langue. */
	public final Map<String, String> pushRegistrations = new HashMap<String, String>();
	byte[] background;
	int backgroundDate;
	int nextActionId = 1;

	/** Démarre le serveur une fois pour la JVM ; un nouvel appel remet son état à neuf. */
	public static synchronized Backend start() throws Exception {
		if (running == null) {
			running = new Backend();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", running);
			http.start();
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			char[] pass = System.getProperty("backend.storepass", "didouvod").toCharArray();
			KeyStore ks = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/backend.jks"))) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", running);
			https.start();
		}
		running.reset();
		return running;
	}

	/** Arrête le serveur : les requêtes de l'app échouent comme sans réseau, jusqu'au prochain start(). */
	public static synchronized void stop() {
		http.stop(0);
		https.stop(0);
		running = null;
	}

	synchronized void reset() throws IOException {
		accounts.clear();
		tokens.clear();
		marketing.clear();
		passwordReminders.clear();
		pushRegistrations.clear();
		try (InputStream in = Backend.class.getResourceAsStream("custombg.png")) {
			background = in.readAllBytes();
		}
		backgroundDate = 1;
	}

	// L'API Java du serveur : ce que ferait son back-office

	/** Met en attente une action pour un compte ; elle lui est donnée à la prochaine vérification. */
	public synchronized void queueUserAction(String email, String action, int vars) {
		accounts.get(email).actions.add(action("user", action, vars));
	}

	/** Met en attente une action pour tout le monde. */
	public synchronized void queueMarketingAction(String action, int vars) {
		marketing.add(action("marketing", action, vars));
	}

	private Map<String, Object> action(String type, String action, int vars) {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("type", type);
		a.put("id", nextActionId++);
		a.put("action", action);
		a.put("vars", vars);
		return a;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json";
		int status = 200;
		synchronized (this) {
			if (path.equals("/api/api.php")) body = json(api(q)).getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/gcm/gcm.php")) body = json(gcm(q)).getBytes(StandardCharsets.UTF_8);
			else if (path.startsWith("/custombg/didou/")) {
				body = background;
				type = "image/png";
			} else if (path.startsWith("/videos/didou/") && path.endsWith(".mp4")) {
				try (InputStream in = Backend.class.getResourceAsStream("placeholder.mp4")) {
					body = in.readAllBytes();
				}
				type = "video/mp4";
			} else {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				status = 404;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, Object> api(Map<String, String> q) {
		String act = q.getOrDefault("act", "");
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		Account a = tokens.get(q.containsKey("userToken") ? q.get("userToken") : q.get("token"));
		switch (act) {
		case "createAccount": {
			String email = q.getOrDefault("email", "");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return code(r, 2);
			if (accounts.containsKey(email)) return code(r, 3);
			if (q.getOrDefault("motdepasse", "").isEmpty()) return code(r, 4);
			a = new Account();
			a.email = email;
			a.password = q.get("motdepasse");
			a.lang = q.get("lang");
			a.nom = q.get("nom");
			a.prenom = q.get("prenom");
			a.contact = Integer.parseInt(q.getOrDefault("contact", "0"));
			a.partner = Integer.parseInt(q.getOrDefault("partner", "0"));
			a.token = UUID.randomUUID().toString();
			accounts.put(email, a);
			tokens.put(a.token, a);
			code(r, 1);
			r.put("token", a.token);
			r.put("email", a.email);
			r.put("prenom", a.prenom);
			r.put("nom", a.nom);
			r.put("contact", a.contact);
			r.put("partner", a.partner);
			return r;
		}
		case "loginAccount": {
			a = accounts.get(q.getOrDefault("email", ""));
			if (a == null) return code(r, 2);
			if (!a.password.equals(q.get("motdepasse"))) return code(r, 3);
			code(r, 1);
			r.put("token", a.token);
			r.put("email", a.email);
			r.put("stars", a.stars);
			r.put("prenom", a.prenom);
			r.put("nom", a.nom);
			r.put("parrain", a.parrain);
			r.put("contact", a.contact);
			r.put("partner", a.partner);
			r.put("videoUnlocked", list(a.video));
			r.put("gameUnlocked", list(a.game));
			r.put("dicoUnlocked", list(a.dico));
			r.put("gameStars", list(a.gameStars));
			r.put("twitterStar", null);
			r.put("facebookStar", null);
			r.put("actions", pending(a));
			return r;
		}
		case "retrievePassword": {
			a = accounts.get(q.getOrDefault("email", ""));
			if (a == null) return code(r, 2);
			passwordReminders.put(a.email, a.password);
			return code(r, 1);
		}
		case "verifyToken":
			if (a == null) return code(r, 2);
			code(r, 1);
			r.put("stars", a.stars);
			r.put("actions", pending(a));
			return r;
		case "verifyMarketing":
			code(r, 1);
			r.put("actions", new ArrayList<Object>(marketing));
			return r;
		case "didAction":
		case "didMarketingAction": {
			if (a == null) return code(r, 2);
			Map<String, Object> done = null;
			List<Map<String, Object>> from = act.equals("didAction") ? a.actions : marketing;
			for (Map<String, Object> action : from) if (String.valueOf(action.get("id")).equals(q.get("id"))) done = action;
			if (done == null) return code(r, 3);
			if (act.equals("didAction")) a.actions.remove(done);
			else a.marketingDone.add((Integer) done.get("id"));
			apply(a, (String) done.get("action"), (Integer) done.get("vars"));
			code(r, 1);
			r.put("stars", a.stars);
			return r;
		}
		case "addStarForGame": {
			if (a == null) return code(r, 2);
			int episode = Integer.parseInt(q.getOrDefault("episodeNumber", "0"));
			if (a.gameStars.contains(episode)) {
				code(r, 3);
			} else {
				code(r, 1);
				r.put("mission", a.gameStars.isEmpty() ? 1 : 0);
				a.gameStars.add(episode);
				a.stars++;
			}
			r.put("stars", a.stars);
			return r;
		}
		case "unlockEpisodeWithStars": {
			if (a == null) return code(r, 3);
			if (a.stars < 1) code(r, 2);
			else {
				a.stars--;
				apply(a, "unlockEpisode", Integer.parseInt(q.getOrDefault("episodeNumber", "0")));
				code(r, 1);
			}
			r.put("stars", a.stars);
			return r;
		}
		case "modifyAccount":
			if (a == null) return code(r, 2);
			a.lang = q.get("lang");
			return code(r, 1);
		case "modifyNomPrenom":
			if (a == null) return code(r, 2);
			a.nom = q.getOrDefault("nom", "");
			a.prenom = q.getOrDefault("prenom", "");
			code(r, 1);
			r.put("nom", a.nom);
			r.put("prenom", a.prenom);
			return r;
		case "modifyEmail": {
			if (a == null) return code(r, 4);
			String email = q.getOrDefault("email", "");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return code(r, 2);
			if (accounts.containsKey(email)) return code(r, 3);
			accounts.remove(a.email);
			a.email = email;
			accounts.put(email, a);
			code(r, 1);
			r.put("email", email);
			return r;
		}
		case "modifyPassword":
			if (a == null) return code(r, 3);
			if (!a.password.equals(q.get("oldpass")) || q.getOrDefault("newpass", "").isEmpty()) return code(r, 2);
			a.password = q.get("newpass");
			return code(r, 1);
		case "setParrain": {
			if (a == null) return code(r, 2);
			if (a.parrain != null) return code(r, 3);
			Account parrain = accounts.get(q.getOrDefault("email", ""));
			if (parrain == null) return code(r, 4);
			if (parrain == a) return code(r, 6);
			a.parrain = parrain.email;
			a.stars++;
			parrain.stars++;
			code(r, 1);
			r.put("parrain", a.parrain);
			r.put("stars", a.stars);
			return r;
		}
		case "updateNewsletter":
			if (a == null) return code(r, 2);
			a.contact = Integer.parseInt(q.getOrDefault("contact", "0"));
			a.partner = Integer.parseInt(q.getOrDefault("partner", "0"));
			code(r, 1);
			r.put("contact", a.contact);
			r.put("partner", a.partner);
			return r;
		case "verifybg":
			code(r, 1);
			r.put("bgdate", backgroundDate);
			return r;
		default:
			return code(r, 0);
		}
	}

	private Map<String, Object> gcm(Map<String, String> q) {
		String regId = q.getOrDefault("regId", "");
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (regId.isEmpty() || (q.get("task").equals("changelang") && !pushRegistrations.containsKey(regId))) return code(r, 2);
		pushRegistrations.put(regId, q.get("lang"));
		return code(r, 1);
	}

	private void apply(Account a, String action, int vars) {
		if (action.equals("unlockEpisode") || action.equals("unlockVideo")) a.video.add(vars);
		if (action.equals("unlockEpisode") || action.equals("unlockGame")) a.game.add(vars);
		if (action.equals("unlockEpisode") || action.equals("unlockDico")) a.dico.add(vars);
		if (action.equals("addStars")) a.stars += vars;
	}

	private List<Object> pending(Account a) {
		List<Object> actions = new ArrayList<Object>(a.actions);
		for (Map<String, Object> m : marketing) if (!a.marketingDone.contains(m.get("id"))) actions.add(m);
		return actions;
	}

	private static Map<String, Object> code(Map<String, Object> r, int code) {
		r.put("code", code);
		return r;
	}

	private static String list(Set<Integer> numbers) {
		StringBuilder s = new StringBuilder();
		for (Integer n : numbers) s.append(s.length() == 0 ? "" : ";").append(n);
		return s.toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	@SuppressWarnings("unchecked")
	static String json(Object v) {
		if (v == null) return "null";
		if (v instanceof Number) return v.toString();
		if (v instanceof Map) {
			StringBuilder s = new StringBuilder("{");
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return s.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder s = new StringBuilder("[");
			for (Object o : (List<Object>) v) s.append(s.length() > 1 ? "," : "").append(json(o));
			return s.append(']').toString();
		}
		return "\"" + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
