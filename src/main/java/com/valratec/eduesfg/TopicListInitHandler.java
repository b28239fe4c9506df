/*
 * Handler tied to the topic list screen whose handleMessage ignores every message it is sent.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

final class TopicListInitHandler extends Handler {
	private final TopicListActivity activity;

	TopicListInitHandler(TopicListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

	}
}
