/*
 * Handles a choice from the chat row's long-press menu: one entry deletes the stored chat and
 * reloads the list, the other opens the contact's profile page.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.beem.project.beem.BeemApplication;
import com.valratec.define.MessageDao;

final class TabMsgDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Passed to MessageDao.deleteChat; it comes from the row item's index field, not the list
	 * position.
	 */
	private final int position;
	private final String userId;
	
	final TabMsgItemLongClickListener holder;

	TabMsgDialogClickListener(TabMsgItemLongClickListener holder, int position, String userId) {
		this.holder = holder;
		this.position = position;
		this.userId = userId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Branches match the label text itself, so changing an entry in chatMenuItems disables its
		// branch.
		String info = TabMsgActivity.chatMenuItems[which];
		if (info.equals("删除该聊天")) {
			// A new DAO is opened for each action and closed before loadMessages rebuilds the
			// list.
			holder.activity.messageDb = new MessageDao(BeemApplication.b,
					holder.activity.username);
			holder.activity.messageDb.open();
			holder.activity.messageDb.deleteChat(position);
			holder.activity.messageDb.close();
			holder.activity.loadMessages();
		} else if (info.equals("查看资料")) {
			// Because the default is true, an absent exist_info preference also skips the profile;
			// only a stored false opens it.
			if (!holder.activity.prefs.getBoolean("exist_info", true)) {
				Intent intent = new Intent();
				intent.setClass(holder.activity, InfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_USERID", userId);
				bundle.putString("KEY_INFOTYPE", "nolimit");
				intent.putExtras(bundle);
				holder.activity.startActivity(intent);
			}
		}
	}
}
