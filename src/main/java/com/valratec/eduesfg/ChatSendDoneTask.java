/*
 * Carries one message index to uiHandler as arg1 of message 0x0105; arg2 is always 0.
 */
package com.valratec.eduesfg;

// 消息已交给服务发出: 去掉该条的发送中标记
final class ChatSendDoneTask implements Runnable {
	final ChatActivity activity;
	final int index;

	ChatSendDoneTask(ChatActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		ChatActivity.uiHandler.sendMessage(ChatActivity.uiHandler.obtainMessage(0x0105, index, 0));
	}
}
