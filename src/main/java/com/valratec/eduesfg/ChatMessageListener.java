/*
 * Forwards each incoming message to ChatActivity.postToUi and ignores the chat argument; it holds
 * the activity but does not use it here.
 */
package com.valratec.eduesfg;

import com.beem.project.beem.service.Message;
import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.a.p;

// 收到对方消息(在连接线程上), 交给界面线程显示
final class ChatMessageListener implements p {
	final ChatActivity activity;

	ChatMessageListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(g chat, Message message) {
		ChatActivity.postToUi(message);
	}
}
