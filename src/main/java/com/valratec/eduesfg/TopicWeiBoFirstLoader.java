/*
 * Fetches the first page of posts for one topic on a worker and reports through a
 * TopicMessageHandler, which it creates and stores as the activity's uiHandler. The topic id and
 * name are URL-encoded and the request uses either the by-id or the by-name query. The reply is
 * recorded in the shared response and error fields before one message is sent. A parsed list or
 * the "error_over_flush" marker goes as what 512; "error" keeps what 1 from obtainMessage.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class TopicWeiBoFirstLoader implements Runnable {
	private final TopicWeiBoActivity activity;

	TopicWeiBoFirstLoader(TopicWeiBoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Looper myLooper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		// Without a Looper on this thread, the handler binds to the main looper.
		if (myLooper == null)
			this.activity.uiHandler = new TopicMessageHandler(this.activity, mainLooper);
		else {
			this.activity.uiHandler = new TopicMessageHandler(this.activity, myLooper);
		}
		this.activity.uiHandler.removeMessages(0);
		List list = null;
		try {
			this.activity.response = "";
			String newtopicid = "";
			String newtopicname = "";
			try {
				// Percent-encoding with UTF-8 keeps spaces and non-ASCII characters in topic ids
				// and names intact in the query string.
				newtopicid = URLEncoder.encode(this.activity.topicId, "UTF8");
				newtopicname = URLEncoder.encode(this.activity.topicName, "UTF8");
			} catch (UnsupportedEncodingException e) {
				newtopicid = "";
				this.activity.error = true;
			}
			this.activity.fetching = true;
			// A null topicKey selects the query by topic id, otherwise the query by topic name;
			// both ask for 20 posts starting from mid 0.
			if (this.activity.topicKey == null)
				this.activity.response = TopicWeiBoActivity
						.downloadText("http://sns.example/webservice/sns.ashx?type=getnewblogbytopicid&topicid="
								+ newtopicid + "&mid=0&count=20");
			else {
				this.activity.response = TopicWeiBoActivity
						.downloadText("http://sns.example/webservice/sns.ashx?type=getnewblogbytopicname&topicname="
								+ newtopicname + "&mid=0&count=20");
			}
			if (!this.activity.response.equals("")) {
				list = TopicWeiBoActivity.parseBlogs(this.activity.response);
				if (list != null)
					this.activity.error = false;
				else {
					this.activity.error = true;
				}
			} else
				this.activity.error = true;
		} catch (Exception e) {
			this.activity.error = true;
		}
		Message msg;
		if (this.activity.error) {
			// A zero-count reply is a failure, but it is sent as what 512 with its own marker so
			// the handler can tell an empty topic from a network error.
			if (this.activity.response.equals("{\"count\":\"0\"}")) {
				msg = this.activity.uiHandler.obtainMessage(1, 1, 1,
						"error_over_flush");
				msg.what = 512;
				this.activity.uiHandler.sendMessage(msg);
			} else {
				msg = this.activity.uiHandler.obtainMessage(1, 1, 1, "error");
				this.activity.uiHandler.sendMessage(msg);
			}
		} else {
			msg = this.activity.uiHandler.obtainMessage(1, 1, 1, list);
			msg.what = 512;
			this.activity.uiHandler.sendMessage(msg);
		}
	}
}
