/*
 * Fetches the first page of topics for the topic picker on a worker and hands the result to a
 * TopicListSelectResultHandler, which it creates and stores in the activity's loader field.
 * Outcomes are recorded in the shared responseText and loadFailed fields, then one message is
 * sent. A parsed list or the "error_over" marker goes as what 512 so the handler clears rows and
 * selections; "error" keeps what 1.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

final class TopicListSelectFirstLoader implements Runnable {
	private final TopicListSelectActivity activity;

	TopicListSelectFirstLoader(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Looper temp = Looper.myLooper();
		Looper looper = Looper.getMainLooper();

		// When the running thread has no Looper, the handler binds to the main looper so it can
		// update views.
		if (temp == null) {
			this.activity.loader = new TopicListSelectResultHandler(
					this.activity, looper);
		} else {
			this.activity.loader = new TopicListSelectResultHandler(
					this.activity, temp);
		}
		this.activity.loader.removeMessages(0);
		List<UserInfo> list = null;
		try {
			this.activity.responseText = "";
			this.activity.responseText = TopicListSelectActivity
					.downloadText("http://sns.example/webservice/sns.ashx?type=gettopiclist&tid=0&count=50");
			if (!this.activity.responseText.equals("")) {
				list = (List<UserInfo>) TopicListSelectActivity
						.parseTopics(this.activity.responseText);
				if (list != null)
					this.activity.loadFailed = false;
				else
					this.activity.loadFailed = true;
			} else {
				this.activity.loadFailed = true;
			}
		} catch (Exception e) {
			this.activity.loadFailed = true;
		}

		Message msg;
		if (this.activity.loadFailed) {
			if (this.activity.responseText.equals("{\"count\":\"0\"}")) {
				msg = this.activity.loader.obtainMessage(1, 1, 1, "error_over");
				msg.what = 512;
				this.activity.loader.sendMessage(msg);
			} else {
				msg = this.activity.loader.obtainMessage(1, 1, 1, "error");
				this.activity.loader.sendMessage(msg);
			}
		} else {
			msg = this.activity.loader.obtainMessage(1, 1, 1, list);
			msg.what = 512;
			this.activity.loader.sendMessage(msg);
		}
	}
}
