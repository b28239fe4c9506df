/*
 * Drives the message tab against a running chat server. Two users log in through ChatTestSupport,
 * and Amy sends Ben two messages. The test then checks that Ben's TabMsgActivity list gains one
 * row with a count of 2, Amy's name and her last text. Tapping the row must clear the count and
 * open ChatActivity with both messages, and the first long-press menu item must remove the row.
 * ChatTestSupport.stopAll runs after each test so sessions do not carry over between tests.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.ChatTestSupport.await;
import static com.valratec.eduesfg.ChatTestSupport.close;
import static com.valratec.eduesfg.ChatTestSupport.send;
import static com.valratec.eduesfg.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Needs the chat server of stubs/xmpp running (stubs/xmpp/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class TabMsgActivityTest {
	/**
	 * Base-36 timestamp added to the account names, so each run logs in users that no earlier run
	 * on the same server has used.
	 */
	private final String run = Long.toString(System.currentTimeMillis(), 36);

	@After
	public void stop() {
		ChatTestSupport.stopAll();
	}

	/**
	 * Builds row 0 fresh from the adapter instead of reading a child of the ListView, so the
	 * current adapter state is seen without any layout pass.
	 */
	private static View row(TabMsgActivity tab) {
		return tab.adapter.getView(0, null, tab.friendList);
	}

	@Test
	public void receivedConversationShowsWithItsCountOpensTheChatAndIsDeleted() throws Exception {
		ChatTestSupport amy = ChatTestSupport.login("a" + run, "Amy"), ben = ChatTestSupport.login("b" + run, "Ben");
		ben.act();
		TabMsgActivity tab = Robolectric.buildActivity(TabMsgActivity.class).setup().get();
		// Nothing has been sent yet, so the conversation list starts empty.
		assertEquals(0, tab.adapter.getCount());
		ActivityController<ChatActivity> a = amy.chatWith(ben);
		send(a.get(), "hello");
		send(a.get(), "again");
		close(a);

		ben.act();
		// Waits on both the row count and the badge text, since the row can appear before the
		// second message has been counted.
		await(() -> tab.adapter.getCount() == 1 && ((TextView) row(tab).findViewById(R.id.newmsglist)).getText().toString().equals("2"));
		View row = row(tab);
		assertEquals(View.VISIBLE, row.findViewById(R.id.newmsglist).getVisibility());
		assertEquals("Amy", ((TextView) row.findViewById(R.id.itemname)).getText().toString());
		assertEquals("again", ((TextView) row.findViewById(R.id.text)).getText().toString());
		// The unread state is also kept in the default SharedPreferences under if_newchat_message.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(tab).getBoolean("if_newchat_message", false));

		// tapping it zeroes the count and opens the chat with Amy, her messages in it
		tab.friendList.performItemClick(row, 0, 0);
		assertEquals(View.GONE, row(tab).findViewById(R.id.newmsglist).getVisibility());
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(amy.id, open.getStringExtra("KEY_USERID"));
		// ChatActivity is built from the very intent the tab fired, so its KEY_USERID decides
		// which history is loaded.
		ActivityController<ChatActivity> b = Robolectric.buildActivity(ChatActivity.class, open).setup();
		assertEquals("Amy:hello Amy:again", texts(b.get()));
		close(b);

		// long press: 删除该聊天
		tab.friendList.getOnItemLongClickListener().onItemLongClick(tab.friendList, row, 0, 0);
		// Item 0 of the long-press menu is the delete entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, tab.adapter.getCount());
	}
}
