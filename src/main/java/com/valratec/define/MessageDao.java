/*
 * Data access for the recent-chats table in the file chats_<name>.db. open must run before any
 * query or write, since db stays null until then. close releases the file, and callers close the
 * cursors they get.
 */
package com.valratec.define;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//最近聊天列表, 每个账号一个库: 每个聊天对象一行, newmsgnum为未读条数
public final class MessageDao {
	private static final String TABLE = "chats";
	private final ChatDbHelper helper;
	private SQLiteDatabase db;

	public MessageDao(Context context, String name) {
		helper = new ChatDbHelper(context, "chats_" + name, "create table " + TABLE
				+ " (_id integer primary key autoincrement, userid text, fromname text, headurl text,"
				+ " userniname text, content text, time text, newmsgnum integer default 0)");
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public Cursor queryMessages() {
		// Newest row first by _id. Updating a chat keeps its _id, so a new message does not move
		// that chat up.
		return db.query(TABLE, null, null, null, null, null, "_id desc");
	}

	// 已定位在该行上
	public Cursor queryById(int id) {
		Cursor cursor = db.query(TABLE, null, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		// If no row has this id, the cursor is empty and moveToFirst returns false.
		cursor.moveToFirst();
		return cursor;
	}

	public void updateNewMsgNum(int id, String num) {
		ContentValues values = new ContentValues();
		values.put("newmsgnum", num);
		db.update(TABLE, values, "_id=?", new String[] { String.valueOf(id) });
	}

	public void deleteChat(int id) {
		db.delete(TABLE, "_id=?", new String[] { String.valueOf(id) });
	}

	// 收到一条消息: 更新该聊天对象的行(未读数加一), 没有则新建
	public void saveMessage(String userId, String fromName, String headUrl, String nickName, String content, String time) {
		ContentValues values = new ContentValues();
		values.put("fromname", fromName);
		values.put("headurl", headUrl);
		values.put("userniname", nickName);
		values.put("content", content);
		values.put("time", time);
		// Updates by userid first; only when no row matched is userid added and a new row
		// inserted.
		if (db.update(TABLE, values, "userid=?", new String[] { userId }) == 0) {
			values.put("userid", userId);
			db.insert(TABLE, null, values);
		}
		// Also runs after an insert, so a new row goes from its default 0 to 1, and an existing
		// count of 2 becomes 3.
		db.execSQL("update " + TABLE + " set newmsgnum=newmsgnum+1 where userid=?", new Object[] { userId });
	}
}
