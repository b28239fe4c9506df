/*
 * Helpers shared by the profile, feedback and settings tests. loggedIn clears the SnsServer store,
 * registers a user and writes the account id and username prefs, so a test calls it first.
 * register and get call the server over HTTP, always with the password secret1. await pumps the
 * main looper until a condition holds.
 */
package com.valratec.eduesfg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import snsserver.SnsServer;

/** Shared steps of the 更多-tab tests: a user on the backend stand-in, logged in, and waiting for the app's threads. */
final class MoreTestSupport {
	/**
	 * Every request is this base plus a type and its parameters, read back as UTF-8.
	 */
	static final String SNS = "http://www.campus-sns.example/webservice/sns.ashx?type=";

	private MoreTestSupport() {
	}

	/** Starts the stand-in (empty store), registers a user and stores the login as the app does; returns the user id. */
	static String loggedIn(String email, String niname) throws Exception {
		SnsServer.startAsProxy();
		SnsServer.reset();
		String id = register(email, niname);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", id).putString("account_username", email).commit();
		return id;
	}

	/**
	 * The id only comes back from login, so registering is followed by a login with the same
	 * password.
	 */
	static String register(String email, String niname) throws Exception {
		String e = URLEncoder.encode(email, "UTF-8");
		get("register&email=" + e + "&pwd=secret1&niname=" + URLEncoder.encode(niname, "UTF-8"));
		return new JSONObject(get("login&email=" + e + "&pwd=secret1&device=test")).getString("userid");
	}

	static String get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SNS + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Runs the main looper (its clock too) until the condition holds (the app's threads post their results there). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds, each advancing the looper clock 20 ms and sleeping 20 ms in real time.
		// That gives about 10 s on both clocks before timing out. The real sleep lets the app's
		// background threads make progress between checks.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
