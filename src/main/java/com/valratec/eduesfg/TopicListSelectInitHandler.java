/*
 * Handler for the topic picker screen whose handleMessage switches on what but does nothing for
 * any value, including 0.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

final class TopicListSelectInitHandler extends Handler {
	private final TopicListSelectActivity activity;

	TopicListSelectInitHandler(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		default:
		}
	}
}
