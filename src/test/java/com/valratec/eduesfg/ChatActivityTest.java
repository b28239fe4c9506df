/*
 * Two users log in through ChatTestSupport and message each other through ChatActivity. The test
 * checks the bubbles on both sides, the per-conversation message store, clearing a conversation
 * from the menu, and sending while the chat service is reported as not running. The preferences
 * and the bind target are shared app-wide, so each user's act() must come before his screen sends.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.ChatTestSupport.await;
import static com.valratec.eduesfg.ChatTestSupport.close;
import static com.valratec.eduesfg.ChatTestSupport.send;
import static com.valratec.eduesfg.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Needs the chat server of stubs/xmpp running (stubs/xmpp/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	/**
	 * Base-36 milliseconds give account ids that differ on every run, so accounts left on the chat
	 * server by earlier runs do not collide with these.
	 */
	private final String run = Long.toString(System.currentTimeMillis(), 36);

	@After
	public void stop() {
		// The stops list is static, so without this the services built by one test would stay
		// alive into the next.
		ChatTestSupport.stopAll();
	}

	@Test
	public void twoUsersChatKeepBothSidesClearAndSendWithServiceDown() throws Exception {
		ChatTestSupport amy = ChatTestSupport.login("a" + run, "Amy"), ben = ChatTestSupport.login("b" + run, "Ben");
		ActivityController<ChatActivity> a = amy.chatWith(ben);
		send(a.get(), "hello");
		assertEquals("我:hello", texts(a.get()));
		assertEquals("", ((EditText) a.get().findViewById(R.id.et_sendmessage)).getText().toString());

		// Ben's background service stored it: his chat shows it from history
		await(() -> ben.chatHistory(amy) == 1);
		ActivityController<ChatActivity> b = ben.chatWith(amy);
		assertEquals("Amy:hello", texts(b.get()));
		// while Ben's chat is open, Amy's next message shows at once
		amy.act();
		send(a.get(), "again");
		await(() -> texts(b.get()).equals("Amy:hello Amy:again"));
		ben.act();
		send(b.get(), "hi");
		// Three messages are expected in Amy's store: hello, again and hi.
		await(() -> amy.chatHistory(ben) == 3);
		close(b);
		close(a);

		a = amy.chatWith(ben);
		assertEquals("我:hello 我:again Ben:hi", texts(a.get()));
		close(a);
		ActivityController<ChatActivity> b2 = ben.chatWith(amy);
		assertEquals("Amy:hello Amy:again 我:hi", texts(b2.get()));
		// The Menu.FIRST item clears the conversation, emptying both the bubbles and Ben's stored
		// history.
		b2.get().onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
		assertEquals("", texts(b2.get()));
		assertEquals(0, ben.chatHistory(amy));

		// Reports BeemService as not running. The send is then refused with a toast and nothing is
		// stored, so the count stays 0.
		ChatTestSupport.running(false);
		send(b2.get(), "lost");
		assertEquals("连接服务未启动,重连连接中,请稍后!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ben.chatHistory(amy));
		close(b2);
	}
}
