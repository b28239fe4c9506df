/*
 * Shows the signed-in account's chat conversations as a list, one row per stored conversation, and
 * holds the button to the recommendation screen. onCreate builds the views and binds
 * MsgListAdapter to the shared messages list. It then fills that list through loadMessages and
 * installs TabMsgHandler, which sendRefreshMessage reaches through the static handler. The static
 * instance and handler fields point at the most recently created activity, so the static helpers
 * depend on onCreate having run. onResume re-reads a preference flag each time to show or hide the
 * new-recommendation dot.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beem.project.beem.BeemApplication;
import com.valratec.define.BlogItem;
import com.valratec.define.MessageDao;
import com.valratec.define.MsgListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabMsgActivity extends Activity {
	/**
	 * Set to the current activity in onCreate; null until the first creation.
	 */
	public static TabMsgActivity instance = null;
	static Handler handler = null;
	static final String[] chatMenuItems = { "删除该聊天", "查看资料" };

	ListView friendList;
	MsgListAdapter adapter;
	private List messages = new ArrayList();
	MessageDao messageDb;
	Cursor cursor;

	SharedPreferences prefs;

	String username = "";
	private ImageView newRecommendDot;
	private Button recommendButton;

	/**
	 * Posts a message with what code 1793 to the handler set in onCreate; before any onCreate has
	 * run, handler is still null and the send throws NullPointerException.
	 */
	public static void sendRefreshMessage() {
		Message msg = new Message();
		msg.what = 1793;
		handler.sendMessage(msg);
	}

	// 在对应用户的列表项上显示新消息标记
	static void showNewMsgMark(TabMsgActivity activity, String userId) {
		// Walks only the child views now on screen: child i maps to adapter item
		// firstVisiblePosition + i, so with first visible position 5 the third child (i = 2) is
		// item 7. Rows scrolled out of view are not marked, and the loop stops at the first
		// matching user.
		for (int i = 0; i < activity.friendList.getChildCount(); i++) {
			View child = activity.friendList.getChildAt(i);
			if (((BlogItem) activity.adapter.getItem(activity.friendList.getFirstVisiblePosition() + i)).getUserId().equals(
					userId)) {
				((TextView) child.findViewById(R.id.newmsglist))
						.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	final void loadMessages() {
		// Clears the list and notifies first, so the list shows empty while the database is read.
		messages.clear();
		adapter.notifyDataSetChanged();
  
		// The stored account name is cut at the first '@', so "user@host" gives "user".
		username = (prefs.getString("account_username", ""))
			.split("\\@")[0];
		// A new DAO is built and opened on every call, keyed by that name, and it is closed only
		// after the adapter has been notified.
		messageDb = new MessageDao(
				BeemApplication.b, username);
		messageDb.open();
		cursor = messageDb.queryMessages();
		// An empty cursor leaves messages empty. Otherwise the first row is read here and the loop
		// below reads the rest with the same column mapping, so a change to one block must be made
		// in both.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String from_name = cursor
					.getString(cursor.getColumnIndex("fromname"));
			String from_url = cursor.getString(cursor
					.getColumnIndex("headurl"));
			String userId = cursor
					.getString(cursor.getColumnIndex("userid"));
			String nick_name = cursor.getString(cursor
					.getColumnIndex("userniname"));
			String last_msg = cursor.getString(cursor
					.getColumnIndex("content"));
			String delivery_stamp = cursor.getString(cursor
					.getColumnIndex("time"));
			int new_msg_num = cursor.getInt(cursor
					.getColumnIndex("newmsgnum"));

			// The row _id fills both the first and third BlogItem arguments, and from_name and
			// last_msg are each passed twice.
			messages.add(new BlogItem(String.valueOf(id), userId, String
					.valueOf(id), from_name, from_url, "", from_name, "",
					last_msg, last_msg, nick_name, "", "", String.valueOf(new_msg_num), "",
					""));
			while (cursor.moveToNext()) {
				id = cursor.getInt(cursor.getColumnIndex("_id"));
				from_name = cursor.getString(cursor
						.getColumnIndex("fromname"));
				from_url = cursor.getString(cursor.getColumnIndex("headurl"));
				userId = cursor.getString(cursor.getColumnIndex("userid"));
				nick_name = cursor.getString(cursor
						.getColumnIndex("userniname"));
				last_msg = cursor.getString(cursor.getColumnIndex("content"));
				delivery_stamp = cursor.getString(cursor
						.getColumnIndex("time"));
				new_msg_num = cursor.getInt(cursor
						.getColumnIndex("newmsgnum"));

				messages.add(new BlogItem(String.valueOf(id), userId, String
						.valueOf(id), from_name, from_url, "", from_name, "",
						last_msg, last_msg, nick_name, "", "", String.valueOf(new_msg_num), "",
						""));
			}
		}
		// Notifies once after all rows are added, so the list redraws a single time per load.
		adapter.notifyDataSetChanged();
		messageDb.close();
	}

	/** Called when the activity first is created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.tab_msg);
		instance = this;
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		friendList = (ListView) findViewById(R.id.friendlist);
		recommendButton = (Button) findViewById(R.id.btn_myrecommend);
		newRecommendDot = (ImageView) findViewById(R.id.newrecommendshow);

		// The adapter holds this same messages list, so the in-place clear and add calls in
		// loadMessages are what it displays.
		adapter = new MsgListAdapter(this, messages, friendList,
			"nolimit");

		friendList.setAdapter(adapter);
		loadMessages();
		newRecommendDot.setVisibility(View.GONE);
		recommendButton.setOnClickListener(new TabMsgRecommendClickListener(this));
		friendList.setOnItemClickListener(new TabMsgItemClickListener(this));
		friendList
				.setOnItemLongClickListener(new TabMsgItemLongClickListener(this));
		// Assigned last: until this line runs, sendRefreshMessage still sees null or the handler
		// of an earlier instance.
		handler = new TabMsgHandler(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On Back, the activity that resolves for the home category is started explicitly as a
		// launcher entry in a new task, bringing the home screen forward instead of closing this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
			Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);
			ActivityInfo mHomeInfo = getPackageManager().resolveActivity(mHomeIntent, 0).activityInfo;
			Intent mWorkHomeIntent = new Intent(Intent.ACTION_MAIN);
			mWorkHomeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName mWorkHomeCn = new ComponentName(mHomeInfo.packageName, mHomeInfo.name);
			mWorkHomeIntent.setComponent(mWorkHomeCn);
			mWorkHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(mWorkHomeIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			}
		}
		// Returns false for every key, Back included, so each key is reported as not handled.
		return false;

	}

	public void btnmainright(View v) {
		Intent tmpintent = new Intent(this, MsgTopRightDialogActivity.class);
		startActivity(tmpintent);
	}

	public void exit_settings(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {

		switch (requestCode) {

		// Request code 1: on RESULT_OK with extras, the user id returned under "feedback" opens
		// InfoActivity with info type "nolimit"; any other result does nothing here before the
		// superclass call.
		case (1): {
			if (resultCode == RESULT_OK) {
				Bundle bd = result.getExtras();
				if (bd != null) {
					String userId = bd.getString("feedback");
					Intent intent = new Intent();
					intent.setClass(TabMsgActivity.this, InfoActivity.class);
					Bundle extras = new Bundle();
					extras.putString("KEY_USERID", userId);
					extras.putString("KEY_INFOTYPE", "nolimit");
					intent.putExtras(extras);
					startActivity(intent);
				}

			}
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The dot follows the preference on each resume, so a flag set while this screen was
		// hidden shows when it returns.
		if (prefs.getBoolean("if_newweiborecommend_message", false)) {
			newRecommendDot.setVisibility(View.VISIBLE);
		} else {
			newRecommendDot.setVisibility(View.GONE);
		}
	}
}
