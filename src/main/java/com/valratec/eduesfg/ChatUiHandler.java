/*
 * Turns ChatActivity's message codes into work on the handler's thread: it shows an incoming
 * message, reloads history, sends a heartbeat, re-initialises, or clears a sent row's sending mark
 * and redraws.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

import com.valratec.define.ChatMessage;

// 聊天界面线程: 0x0107收到消息, 0x0102刷新记录, 0x0103心跳, 0x0104重连, 0x0105发送完成(arg1为列表位置)
final class ChatUiHandler extends Handler {
	final ChatActivity activity;

	ChatUiHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are dropped, so no list or view is
		// touched as it closes.
		if (activity.isFinishing())
			return;
		if (msg.what == 0x0107) {
			ChatActivity.showReceivedMessage(activity, (com.beem.project.beem.service.Message) msg.obj);
		} else if (msg.what == 0x0102) {
			activity.messages.clear();
			activity.loadHistory();
		} else if (msg.what == 0x0103) {
			ChatActivity.sendHeartbeat(activity);
		} else if (msg.what == 0x0104) {
			activity.initData();
		} else if (msg.what == 0x0105 && msg.arg1 < activity.messages.size()) {
			((ChatMessage) activity.messages.get(msg.arg1)).setSending(false);
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
