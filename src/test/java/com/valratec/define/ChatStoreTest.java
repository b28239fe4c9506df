/*
 * Checks MessageDao's one row per peer with an unread count, scoped by local user, and
 * MessageStore's per-conversation messages kept in insertion order.
 */
package com.valratec.define;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.beem.project.beem.BeemApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

	@Test
	public void conversationRowCountsUnreadAndIsZeroedAndDeleted() {
		MessageDao dao = new MessageDao(BeemApplication.b, "alice");
		dao.open();
		dao.saveMessage("7", "bob", "http://h/7.png", "Bob", "hi", "t1");
		dao.saveMessage("7", "bob", "http://h/7.png", "Bob", "again", "t2");
		dao.saveMessage("8", "carol", "", "Carol", "yo", "t3");
		Cursor c = dao.queryMessages();
		// Two saves for user 7 and one for 8 give two rows, so saving again for a peer updates its
		// row instead of adding one.
		assertEquals(2, c.getCount());
		dao.close();
		// as TabMsgItemClickListener: reopen, read the row without moveToFirst, zero its count
		dao.open();
		c = dao.queryMessages();
		c.moveToLast();
		int id = c.getInt(c.getColumnIndex("_id"));
		assertEquals("again", c.getString(c.getColumnIndex("content")));
		// The row carries the latest content, and newmsgnum counted both saves for user 7.
		assertEquals(2, c.getInt(c.getColumnIndex("newmsgnum")));
		c = dao.queryById(id);
		assertEquals("Bob", c.getString(c.getColumnIndex("userniname")));
		dao.updateNewMsgNum(c.getInt(c.getColumnIndex("_id")), "0");
		assertEquals(0, dao.queryById(id).getInt(c.getColumnIndex("newmsgnum")));
		// Deleting the row for 7 leaves only the row for 8.
		dao.deleteChat(id);
		c = dao.queryMessages();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("8", c.getString(c.getColumnIndex("userid")));
		dao.close();
		// Rows belong to the local user: a MessageDao for another name sees none of them.
		MessageDao other = new MessageDao(BeemApplication.b, "dave");
		other.open();
		assertEquals(0, other.queryMessages().getCount());
		other.close();
	}

	@Test
	public void conversationMessagesStoredInOrderAndCleared() {
		// Named local + "to" + peer, as ChatReceiver names its stores.
		MessageStore store = new MessageStore(BeemApplication.b, "alicetobob");
		store.open();
		long first = store.insert("alice@chat.example", "Alice", "{\"msg\":\"hi\"}", "t1");
		long second = store.insert("bob@chat.example", "Bob", "{\"msg\":\"it's me\"}", "t2");
		store.close();
		// Reopening shows the rows outlive the closed connection.
		store.open();
		Cursor c = store.queryAll();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(first, c.getLong(c.getColumnIndex("_id")));
		assertEquals("alice@chat.example", c.getString(c.getColumnIndex("fromname")));
		// insert takes no flag argument, yet the first row's flag reads 1.
		assertEquals(1, c.getInt(c.getColumnIndex("flag")));
		c.moveToNext();
		assertEquals(second, c.getLong(c.getColumnIndex("_id")));
		// The JSON body comes back unchanged, apostrophe included.
		assertEquals("{\"msg\":\"it's me\"}", c.getString(c.getColumnIndex("content")));
		assertEquals("Bob", c.getString(c.getColumnIndex("fromniname")));
		store.clear();
		assertEquals(0, store.queryAll().getCount());
		store.close();
	}
}
