/*
 * Shared by the screen tests: backend starts SnsServer as this JVM's HTTP proxy and empties it,
 * open and register build screens through the full lifecycle, type and performClick act as the
 * user, and until alternates main-looper idling with sleeps so both background threads and posted
 * callbacks progress. Call backend before any screen makes a request.
 */
package com.valratec.eduesfg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import snsserver.SnsServer;

/**
 * Drives the app's screens under Robolectric against the backend stand-in (started in this JVM, reached as the
 * HTTP proxy): typing, clicking, waiting for the app's threads, and a new user made with the app's own forms.
 */
final class AppDriver {
	private AppDriver() {
	}

	/** Starts the backend stand-in (once) as this JVM's HTTP proxy and empties its store. */
	static void backend() throws Exception {
		SnsServer.startAsProxy();
		SnsServer.reset();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The screen class of that simple name, or null when there is none. */
	@SuppressWarnings("unchecked")
	static Class<? extends Activity> screen(String simpleName) {
		try {
			return (Class<? extends Activity>) Class.forName("com.valratec.eduesfg." + simpleName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	static Activity open(String simpleName, Intent intent) {
		// setup() runs the lifecycle through resume and makes the screen visible before it is
		// returned.
		return Robolectric.buildActivity(screen(simpleName), intent).setup().get();
	}

	/** Lets the app's threads and the main looper run until cond holds (at most ~20 s, for a busy machine). */
	static boolean until(BooleanSupplier cond) throws InterruptedException {
		// 400 rounds with 50 ms sleeps bound the wait near 20 s; the condition is checked right
		// after each idle, before any sleep.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		// Timing out returns false rather than throwing; register, login and next ignore it and
		// leave the check to the test.
		return false;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The activity the given one started, once it has started one. */
	static Intent next(Activity activity) throws InterruptedException {
		// peek leaves the intent queued and get then removes it, so a second call waits for a
		// further start.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Registers through RegisterActivity's form; returns the screen (finished when registered). */
	static Activity register(String email, String password, String nickname) throws InterruptedException {
		Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.email, email);
		type(r, R.id.password, password);
		type(r, R.id.confirmpassword, password);
		type(r, R.id.niname, nickname);
		// Cleared first so the toast awaited is this click's answer, not one left by an earlier
		// step.
		ShadowToast.reset();
		r.findViewById(R.id.register_btn).performClick();
		until(() -> toast() != null);
		return r;
	}

	/** Types e-mail and password on LoginActivity and taps 登录; waits for the answer. */
	static Activity login(String email, String password) throws InterruptedException {
		Activity l = open("LoginActivity", null);
		type(l, R.id.email, email);
		type(l, R.id.password, password);
		ShadowToast.reset();
		l.findViewById(R.id.login_btn).performClick();
		// Returns on whichever comes first, so the caller must inspect both the toast and any
		// started intent.
		until(() -> toast() != null || shadowOf(l).peekNextStartedActivity() != null);
		return l;
	}

	/** A request straight to the backend stand-in, for test data the screen under test does not make. */
	static JSONObject sns(String query) throws Exception {
		// Goes out through the proxy that backend set, so it reaches SnsServer.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.learnhub.example/webservice/sns.ashx?type=" + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			// Decoded as UTF-8 explicitly, so non-ASCII text survives whatever the JVM's default
			// charset is.
			return new JSONObject(out.toString("UTF-8"));
		}
	}

	static String enc(String s) throws Exception {
		// Query-string encoding: a space becomes +, and non-ASCII text turns into UTF-8 percent
		// escapes.
		return URLEncoder.encode(s, "UTF8");
	}
}
