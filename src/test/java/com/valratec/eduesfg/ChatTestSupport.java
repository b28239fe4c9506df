/*
 * Each instance holds one chat user's credentials and the binder returned by his own BeemService.
 * act() writes that user into the shared default preferences and points bindService for BEEM at
 * his binder, so app code always sees whichever user acted last. signIn() creates BeemService
 * first so that its binder exists before MainService is created and binds. It then polls the
 * facade's e() and marks the service as running. Every service built is recorded in the static
 * stops list, and stopAll() destroys them after each test.
 */
package com.valratec.eduesfg;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.beem.project.beem.BeemApplication;
import com.beem.project.beem.BeemService;
import com.beem.project.beem.service.a.ae;
import com.beem.project.beem.service.XmppFacade;
import com.valratec.define.ChatMessage;
import com.valratec.define.MessageStore;
import com.valratec.service.MainService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Two users of the chat in one test JVM: each has his account in the preferences while he acts, his own
 * BeemService, and his MainService bound to it, which logs it in to the chat server of stubs/xmpp (start.sh).
 * The binding the app makes goes to the acting user's service.
 */
final class ChatTestSupport {
	/**
	 * Serves both as the component whose bind is redirected and as the entry reported among
	 * running services.
	 */
	static final ComponentName BEEM = new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService");
	/**
	 * Static and shared by all users and tests; it is emptied only by stopAll().
	 */
	static final List<Runnable> stops = new ArrayList<>();

	final String id, email, niname, password;
	/**
	 * Null until signIn() binds BeemService. While it is null, act() sets no bind target.
	 */
	ae facade;

	private ChatTestSupport(String id, String email, String niname, String password) {
		this.id = id;
		this.email = email;
		this.niname = niname;
		this.password = password;
	}

	/** A user logged in to the chat, with his background service receiving. */
	static ChatTestSupport login(String id, String niname) throws Exception {
		return new ChatTestSupport(id, id + "@school.example", niname, "pw" + id).signIn();
	}

	/** The user the app's own login left in the preferences, signed in to the chat the same way. */
	static ChatTestSupport loggedIn() throws Exception {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Keys the app's login did not write come back as empty strings.
		return new ChatTestSupport(p.getString("account_id", ""), p.getString("account_username", ""),
				p.getString("my_ni_name", ""), p.getString("account_password", "")).signIn();
	}

	/** His chat service, bound by the MainService the main tabs start, which signs the stored account in. */
	private ChatTestSupport signIn() throws Exception {
		// The first act() only writes preferences, because facade is still null and there is no
		// binder to register yet.
		act();
		ServiceController<BeemService> beem = Robolectric.buildService(BeemService.class).create();
		stops.add(beem::destroy);
		facade = (ae) beem.get().onBind(new Intent().setComponent(BEEM));
		// The second act() registers the fresh binder, so the bind MainService makes goes to this
		// user's BeemService.
		act();
		ServiceController<MainService> main = Robolectric.buildService(MainService.class).create();
		stops.add(main::destroy);
		// Polls the facade's e() until it returns true, or fails after await's timeout.
		await(((XmppFacade) facade)::e);
		// The app checks the running services before sending, so the service is marked running
		// once the login completes.
		running(true);
		return this;
	}

	/** This user's account in the preferences, and bindings to his chat service. */
	ChatTestSupport act() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", id).putString("account_password", password)
				.putString("account_username", email).putString("my_ni_name", niname)
				.putString("my_head_url", "").commit();
		if (facade != null)
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(BEEM,
					(android.os.IBinder) facade);
		return this;
	}

	/** Opens the chat with the peer as the profile and friends screens do. */
	ActivityController<ChatActivity> chatWith(ChatTestSupport peer) {
		// Acting first means ChatActivity, created inside setup(), reads this user's preferences
		// and binds his service.
		act();
		Bundle extras = new Bundle();
		extras.putString("KEY_USERID", peer.id);
		extras.putString("KEY_CHATNAME", peer.email);
		extras.putString("KEY_CHATNINAME", peer.niname);
		extras.putString("KEY_TOHEADURL", "");
		ActivityController<ChatActivity> c = Robolectric
				.buildActivity(ChatActivity.class, new Intent().putExtras(extras)).setup();
		idle();
		return c;
	}

	/** How many messages this user's store holds for his conversation with the peer. */
	int chatHistory(ChatTestSupport peer) {
		MessageStore store = new MessageStore(BeemApplication.b, email.split("@")[0] + "to" + peer.id);
		store.open();
		int n = store.queryAll().getCount();
		store.close();
		return n;
	}

	static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/** The chat's bubbles as "我:text" or "name:text". */
	static String texts(ChatActivity chat) {
		StringBuilder sb = new StringBuilder();
		// chat.messages is iterated as raw Objects, and each element is cast to ChatMessage.
		for (Object o : chat.messages)
			sb.append(((ChatMessage) o).getName()).append(':').append(((ChatMessage) o).getText()).append(' ');
		// trim drops the trailing space. An empty conversation yields "".
		return sb.toString().trim();
	}

	/** Back: the chat finishes and goes away. */
	static void close(ActivityController<ChatActivity> c) {
		c.get().findViewById(R.id.btn_back).performClick();
		// The back click alone does not run the lifecycle, so pause, stop and destroy are driven
		// here to let onDestroy run.
		c.pause().stop().destroy();
	}

	/** Whether BeemService shows among the running services (the app checks this before sending). */
	static void running(boolean on) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = BEEM;
		// setServices replaces the whole list, so false leaves no running services at all.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(on ? Collections.singletonList(info) : Collections.emptyList());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the chat server's threads post there). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// That is 500 tries with 20 ms sleeps, about ten seconds plus idle time, before the
		// AssertionError.
		for (int i = 0; i < 500; i++) {
			// Idling before each check runs whatever the server threads have posted to the main
			// looper.
			idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static void stopAll() {
		for (Runnable r : stops)
			r.run();
		// Clearing prevents the next test from destroying the same controllers again.
		stops.clear();
	}
}
