/*
 * Opens a chat for a tapped row. It clears that row's unread count in the local message store,
 * reloads the list, then starts ChatActivity with the contact's id, names and head URL.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beem.project.beem.BeemApplication;
import com.valratec.define.BlogItem;
import com.valratec.define.MessageDao;

final class TabMsgItemClickListener implements AdapterView.OnItemClickListener {
	final TabMsgActivity activity;

	TabMsgItemClickListener(TabMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ListView list = (ListView) parent;
		BlogItem item = (BlogItem) list.getItemAtPosition(position);
		String to = item.getName();
		String toNickName = item.getNickName();
		item.getFromNickName();
		item.getUserName();
		String toHead = item.getHeadUrl();
		// getIndex must hold an integer string, or parseInt throws before anything else runs.
		int rowIndex = Integer.parseInt(item.getIndex());
		String toUserId = item.getUserId();
		// Rows with an empty name do nothing.
		if (!to.equals("")) {
			String accountName = activity.prefs.getString("account_username", "");
			// Keeps the text before the first '@', so "user01@host" gives "user01". A name without
			// '@' is kept whole.
			String[] parts = accountName.split("\\@");
			activity.username = parts[0];
			activity.messageDb = new MessageDao(BeemApplication.b,
					activity.username);
			activity.messageDb.open();
			activity.cursor = activity.messageDb.queryById(rowIndex);
			int rowId = activity.cursor.getInt(activity.cursor
					.getColumnIndex("_id"));
			activity.cursor.getInt(activity.cursor
					.getColumnIndex("newmsgnum"));
			// Writes "0" as the unread count of the row whose _id the cursor returned.
			activity.messageDb.updateNewMsgNum(rowId, String.valueOf(0));
			activity.messageDb.close();
			// Reloading before leaving lets the list show the cleared count.
			activity.loadMessages();
			try {
				Intent intent = new Intent();
				intent.setClass(activity, ChatActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_USERID", toUserId);
				bundle.putString("KEY_CHATNAME", to);
				bundle.putString("KEY_CHATNINAME", toNickName);
				bundle.putString("KEY_TOHEADURL", toHead);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 1);
			} catch (Exception e) {

			}
		}
	}

}
