/*
 * On each timer tick it posts empty message 0x0102 to ChatActivity.uiHandler and does nothing else
 * itself.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

// 每5秒从本地记录重读会话, 在界面线程上做
final class ChatHistoryRefreshTask extends TimerTask {
	final ChatActivity activity;

	ChatHistoryRefreshTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ChatActivity.uiHandler.sendEmptyMessage(0x0102);
	}
}
