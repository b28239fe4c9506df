/*
 * Fetches the first page of topics on a worker and reports the outcome to a
 * TopicListResultHandler, which it creates and stores in the activity's loadTask field. The
 * download and parse results go into the shared responseText and loadFailed fields before one
 * message is sent. A parsed list or the "error_over" marker is sent with what 512 so the handler
 * clears old rows first, while "error" keeps what 1 from obtainMessage.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

final class TopicListFirstLoader implements Runnable {
	private final TopicListActivity activity;

	TopicListFirstLoader(TopicListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A thread without a Looper makes the handler bind to the main looper, so results are
		// delivered where the views can be updated.
		Looper temp = Looper.myLooper();
		Looper looper = Looper.getMainLooper();
		if (temp == null)
			this.activity.loadTask = new TopicListResultHandler(this.activity,
					looper);
		else {
			this.activity.loadTask = new TopicListResultHandler(this.activity,
					temp);
		}
		this.activity.loadTask.removeMessages(0);

		List<UserInfo> list = null;
		try {
			this.activity.responseText = "";
			this.activity.responseText = TopicListActivity.downloadText("http://sns.example/webservice/sns.ashx?type=gettopiclist&tid=0&count=50");
			if (!this.activity.responseText.equals("")) {
				list = (List<UserInfo>) TopicListActivity.parseTopicList(this.activity.responseText);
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
			// A zero-count reply counts as a failure but is told apart from a network or parse
			// error.
			if (this.activity.responseText.equals("{\"count\":\"0\"}")) {
				msg = this.activity.loadTask.obtainMessage(1, 1, 1, "error_over");
				msg.what = 512;
				this.activity.loadTask.sendMessage(msg);
			} else {
				msg = this.activity.loadTask.obtainMessage(1, 1, 1, "error");
				this.activity.loadTask.sendMessage(msg);
			}
		} else {
			msg = this.activity.loadTask.obtainMessage(1, 1, 1, list);
			msg.what = 512;
			this.activity.loadTask.sendMessage(msg);
		}
	}
}
