/*
 * Only posts empty message 0x0104 to ChatActivity.uiHandler from the timer thread; all other work
 * happens in the handler.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

// 断开5.5秒后重新绑定聊天服务, 在界面线程上做
final class ChatReconnectTask extends TimerTask {
	final ChatActivity activity;

	ChatReconnectTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ChatActivity.uiHandler.sendEmptyMessage(0x0104);
	}
}
