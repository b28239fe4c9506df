/*
 * Opens or creates one SQLite file per name and runs the given create statement once, when that
 * file is new.
 */
package com.valratec.define;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//聊天数据库: 一个名字一个库文件, 建表语句由MessageDao/MessageStore给出
final class ChatDbHelper extends SQLiteOpenHelper {
	private final String createSql;

	ChatDbHelper(Context context, String name, String createSql) {
		// The version stays 1 and onUpgrade does nothing, so a changed createSql reaches only
		// newly created files.
		super(context, name + ".db", null, 1);
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
