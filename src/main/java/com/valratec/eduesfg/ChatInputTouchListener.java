/*
 * Jumps the message list to its last row on any touch of the input box, and returns false so the
 * box still receives the event.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;

// 点输入框时列表滚到最后一条
final class ChatInputTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	ChatInputTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.listView.setSelection(activity.listView.getCount() - 1);
		return false;
	}
}
