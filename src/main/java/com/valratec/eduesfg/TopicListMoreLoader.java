/*
 * Fetches the next page of topics on a worker, using the id of the last loaded topic as the tid
 * cursor, and posts the outcome to the activity's loadTask handler. TopicListFirstLoader must have
 * run first, because that is where loadTask is created.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

import java.util.List;

final class TopicListMoreLoader implements Runnable {
	private final TopicListActivity activity;

	TopicListMoreLoader(TopicListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Requires at least one loaded topic; with an empty list the index is -1 and get throws
		// before any request is made.
		int index = this.activity.topics.size() - 1;

		BlogItem item = (BlogItem) this.activity.topics.get(index);

		String topicid = item.getId();

		List<UserInfo> list = null;
		try {
			this.activity.responseText = "";
			this.activity.responseText = TopicListActivity
					.downloadText("http://sns.example/webservice/sns.ashx?type=gettopiclist&tid="
							+ topicid + "&count=50");
			if (!this.activity.responseText.equals("")) {
				list = (List<UserInfo>) TopicListActivity
						.parseTopicList(this.activity.responseText);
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
				msg = this.activity.loadTask.obtainMessage(1, 1, 1,
						"error_over");
				// A zero-count reply for a later page becomes what 513, which makes the handler
				// drop the footer and announce that all data is loaded.
				msg.what = 513;
				this.activity.loadTask.sendMessage(msg);
			} else {
				msg = this.activity.loadTask.obtainMessage(1, 1, 1, "error");
				this.activity.loadTask.sendMessage(msg);
			}
		} else {
			// what stays 1 here, so the handler appends these rows after the existing ones instead
			// of clearing them.
			msg = this.activity.loadTask.obtainMessage(1, 1, 1, list);
			this.activity.loadTask.sendMessage(msg);
		}
	}
}
