/*
 * Loads the next page for the topic picker on a worker, passing the last loaded topic's id as the
 * tid cursor. It reports through the loader handler that TopicListSelectFirstLoader created, so
 * that loader must have run first.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

import java.util.List;

final class TopicListSelectMoreLoader implements Runnable {
	private final TopicListSelectActivity activity;

	TopicListSelectMoreLoader(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Needs a non-empty topicList; with none, the index is -1 and get throws.
		int index = this.activity.topicList.size() - 1;

		BlogItem item = (BlogItem) this.activity.topicList.get(index);

		String topicid = item.getId();

		List<UserInfo> list = null;
		try {
			this.activity.responseText = "";
			this.activity.responseText = TopicListSelectActivity
					.downloadText("http://sns.example/webservice/sns.ashx?type=gettopiclist&tid="
							+ topicid + "&count=50");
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
				msg = this.activity.loader
						.obtainMessage(1, 1, 1, "error_over");
				// A zero-count reply past the first page is sent as 513, so the handler removes
				// the footer; a parsed list keeps what 1 and is appended.
				msg.what = 513;
				this.activity.loader.sendMessage(msg);
			} else {
				msg = this.activity.loader.obtainMessage(1, 1, 1, "error");
				this.activity.loader.sendMessage(msg);
			}
		} else {
			msg = this.activity.loader.obtainMessage(1, 1, 1, list);
			this.activity.loader.sendMessage(msg);
		}
	}
}
