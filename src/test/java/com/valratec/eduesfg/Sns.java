/*
 * Talks to SnsServer by plain HTTP with sns.ashx requests and helps tests wait for the app's
 * loaders. start must run first, because the requests only reach the server through the proxy it
 * installs. register, loginAs and publish then build users and posts, and waitFor and rows read
 * the app's lists once they have filled.
 */
package com.valratec.eduesfg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.valratec.define.BlogItem;

import snsserver.SnsServer;

/** Test helper: users and posts made through the backend stand-in's own requests, and waits for the app's loaders. */
final class Sns {
	private Sns() {
	}

	/** A fresh backend stand-in as this JVM's HTTP proxy. */
	static void start() throws Exception {
		SnsServer.startAsProxy();
		// reset clears users from earlier tests, so each test's counts start from zero.
		SnsServer.reset();
	}

	/** One sns.ashx request; args are name, value pairs (values get URL-encoded). */
	static JSONObject get(String type, Object... args) throws Exception {
		StringBuilder url = new StringBuilder("http://www.sns-host.example/webservice/sns.ashx?type=" + type);
		// Reads args two at a time; an odd count runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < args.length; i += 2)
			url.append('&').append(args[i]).append('=').append(URLEncoder.encode(String.valueOf(args[i + 1]), "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return new JSONObject(out.toString("UTF-8"));
	}

	/** Registers a user (e-mail = nickname@school.example) and returns their id. */
	static String register(String niname) throws Exception {
		get("register", "email", niname + "@school.example", "pwd", "secret1", "niname", niname);
		// Login must follow register because the userid comes only from login's reply.
		return get("login", "email", niname + "@school.example", "pwd", "secret1", "device", "test").getString("userid");
	}

	/** Stores the account id as the app's login does. */
	static void loginAs(String userId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", userId).commit();
	}

	static String publish(String userId, String content, String typeId) throws Exception {
		get("publish", "userid", userId, "content", content, "audiotime", "", "typeid", typeId);
		// Reads back the newest post with count 1 and returns its mid.
		return get("getmyownnewblog", "userid", userId, "mid", 0, "count", 1).getJSONArray("msg").getJSONObject(0).getString("mid");
	}

	/** Runs the main looper until cond holds (loaders run on their own threads), at most 5 s. */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// 250 rounds of 20 ms cap the wait near 5 seconds; the condition is checked right after
		// each idle, so queued callbacks have run.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The names (or texts) of a list's BlogItem rows, header and footer left out. */
	static List<String> rows(ListView list, boolean text) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			// Skips rows that are not BlogItem, such as the header and footer.
			if (o instanceof BlogItem)
				names.add(text ? ((BlogItem) o).getText() : ((BlogItem) o).getName());
		}
		return names;
	}
}
