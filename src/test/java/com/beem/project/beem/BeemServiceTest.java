/*
 * Each bind saves an account in the default preferences, creates a chat service under Robolectric
 * and wraps its binder with af.a; login runs a Login on the result. One test checks the progress
 * sequence for a good and a bad password, the other a message and its reply between two accounts.
 */
package com.beem.project.beem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.beem.project.beem.service.Contact;
import com.beem.project.beem.service.Message;
import com.beem.project.beem.service.a.ae;
import com.beem.project.beem.service.a.af;
import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Needs the chat server of stubs/xmpp running (stubs/xmpp/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class BeemServiceTest {
	private final List<ServiceController<BeemService>> services = new ArrayList<>();
	/**
	 * Current milliseconds in base 36 make this run's account names, so accounts from earlier runs
	 * are not reused.
	 */
	private final String run = Long.toString(System.currentTimeMillis(), 36);

	static final class Login extends j {
		final List<Integer> states = new ArrayList<>();
		Object result;

		@Override
		protected void onProgressUpdate(Object... values) {
			// The values are cast to Integer[]; only the first of each update is kept, so states
			// lists them in order.
			states.add(((Integer[]) values)[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.result = result;
		}
	}

	/** A BeemService created for the account now in the preferences, bound as ChatActivity binds it. */
	private ae bind(String id, String password) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", id).putString("account_password", password).commit();
		ServiceController<BeemService> service = Robolectric.buildService(BeemService.class).create();
		// Kept so stop() destroys every service a test created, both accounts' included.
		services.add(service);
		return af.a(service.get().onBind(new Intent().setComponent(
				new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"))));
	}

	private Login login(ae facade) throws Exception {
		Login task = new Login();
		task.execute(new ae[] {facade});
		task.get(30, TimeUnit.SECONDS);
		// After get returns, the main looper is idled so anything queued there runs before states
		// and result are read.
		shadowOf(Looper.getMainLooper()).idle();
		return task;
	}

	@After
	public void stop() {
		for (ServiceController<BeemService> service : services) {
			service.destroy();
		}
	}

	@Test
	public void loginTaskReportsItsStatesAndRefusesAWrongPassword() throws Exception {
		Login ok = login(bind("u" + run, "secret"));
		assertEquals("chat server down? stubs/xmpp/start.sh: " + ok.a(), Boolean.TRUE, ok.result);
		// A good login reports 0, 1, 2; the wrong password below reports 0, 1, 3.
		assertEquals(Arrays.asList(0, 1, 2), ok.states);

		// Same account name with another password, in a fresh service instance.
		Login wrong = login(bind("u" + run, "guess"));
		assertEquals(Boolean.FALSE, wrong.result);
		assertEquals(Arrays.asList(0, 1, 3), wrong.states);
		assertNotNull(wrong.a());
	}

	@Test
	public void twoUsersExchangeMessagesBothWays() throws Exception {
		ae a = bind("a" + run, "pa");
		assertEquals(Boolean.TRUE, login(a).result);
		ae b = bind("b" + run, "pb");
		assertEquals(Boolean.TRUE, login(b).result);
		BlockingQueue<Message> atA = new LinkedBlockingQueue<>();
		BlockingQueue<Message> atB = new LinkedBlockingQueue<>();
		// Each chat passed to b's listener gets a message listener feeding atB; this is set up
		// before a sends.
		b.a().a((chat, locally) -> chat.a((c, message) -> atB.add(message)));

		Contact toB = new Contact("b" + run + "@chat.example");
		g chat = a.a().a(toB, (c, message) -> atA.add(message));
		Message hello = new Message(toB.d(), 200);
		hello.a("{\"msg\":\"hello\"}");
		chat.a(hello);
		// poll returns null after 10 s without a message, and the test then fails on got.b() with
		// a NullPointerException.
		Message got = atB.poll(10, TimeUnit.SECONDS);
		assertEquals("{\"msg\":\"hello\"}", got.b());
		assertEquals("a" + run + "@chat.example", new Contact(got.e()).a());
		assertNotNull(got.g());

		// The reply is addressed from the received message rather than from a's name, so the
		// reported sender must be answerable.
		Message reply = new Message(new Contact(got.e()).d(), 200);
		reply.a("{\"msg\":\"hi\"}");
		b.a().a(new Contact(got.e())).a(reply);
		got = atA.poll(10, TimeUnit.SECONDS);
		assertEquals("{\"msg\":\"hi\"}", got.b());
		assertEquals("b" + run + "@chat.example", new Contact(got.e()).a());
	}
}
