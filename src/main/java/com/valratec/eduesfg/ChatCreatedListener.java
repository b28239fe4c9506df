/*
 * Handles the notice passed to a(chat, locally): only a chat not created locally, while
 * chatManager and roster are both set, makes it call changeCurrentChat for activity.contact.
 */
package com.valratec.eduesfg;

import android.os.RemoteException;

import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.a.m;

// 对方发来第一条消息时服务新建会话: 重新打开当前会话, 挂上消息监听
final class ChatCreatedListener implements m {
	final ChatActivity activity;

	ChatCreatedListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(g chat, boolean locally) throws RemoteException {
		if (!locally && activity.chatManager != null && activity.roster != null) {
			ChatActivity.changeCurrentChat(activity, activity.contact);
		}
	}
}
