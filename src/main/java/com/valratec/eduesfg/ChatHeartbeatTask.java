/*
 * Leaves the timer thread at once by posting empty message 0x0103 to ChatActivity.uiHandler, which
 * does the actual work.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

// 每10秒发一次心跳(空消息), 在界面线程上做
final class ChatHeartbeatTask extends TimerTask {
	final ChatActivity activity;

	ChatHeartbeatTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ChatActivity.uiHandler.sendEmptyMessage(0x0103);
	}
}
