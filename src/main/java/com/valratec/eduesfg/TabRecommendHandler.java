/*
 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
 * creates it.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

final class TabRecommendHandler extends Handler {

	final TabRecommendActivity activity;

	TabRecommendHandler(TabRecommendActivity activity) {
		this.activity = activity;
	}

	// 报文接收者
	@Override
	public final void handleMessage(Message msg) {
		// no message is acted upon
	}
}
