/*
 * One conversation's messages in the file msg_<name>.db; call open before use. insert never sets
 * flag, so every inserted row starts at 1.
 */
package com.valratec.define;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//一个会话的消息记录, 名字为 本人+"to"+对方; flag为0表示未发出
public final class MessageStore {
	private static final String TABLE = "messages";
	private final ChatDbHelper helper;
	private SQLiteDatabase db;

	public MessageStore(Context context, String name) {
		helper = new ChatDbHelper(context, "msg_" + name, "create table " + TABLE
				+ " (_id integer primary key autoincrement, fromname text, fromniname text, content text,"
				+ " time text, flag integer default 1)");
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public long insert(String fromName, String fromNiName, String content, String time) {
		ContentValues values = new ContentValues();
		values.put("fromname", fromName);
		values.put("fromniname", fromNiName);
		values.put("content", content);
		values.put("time", time);
		// Returns the new row id, or -1 if the insert failed.
		return db.insert(TABLE, null, values);
	}

	public Cursor queryAll() {
		// Oldest first by _id, which is the order of insertion.
		return db.query(TABLE, null, null, null, null, null, "_id");
	}

	public void clear() {
		// Deletes every row but keeps the table and the file.
		db.delete(TABLE, null, null);
	}
}
