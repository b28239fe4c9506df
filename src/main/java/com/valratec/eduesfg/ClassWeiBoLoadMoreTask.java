/*
 * Once the cursor is read, it sends one message to the activity's handler: what 1 with a list, 513
 * when the parse is null, and 1 with "error" on any exception.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.net.URLEncoder;
import java.util.List;

/**
 * ClassWeiBoActivity's older posts, after the last row's post id (getoldblogbytype).
 */
final class ClassWeiBoLoadMoreTask implements Runnable {
	final ClassWeiBoActivity activity;

	ClassWeiBoLoadMoreTask(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Needs at least one row: an empty list throws here, outside the try, and nothing is sent.
		String mid = ((BlogItem) activity.weiboItems.get(activity.weiboItems.size() - 1)).getBlogId();
		Message msg;
		try {
			activity.response = ClassWeiBoActivity.fetchUrl("http://www.edu-portal.example/webservice/sns.ashx?type=getoldblogbytype&typeid="
					+ URLEncoder.encode(activity.topicId, "UTF8") + "&mid=" + mid + "&count=20");
			List list = ClassWeiBoActivity.parseBlogs(activity.response);
			msg = list != null ? activity.handler.obtainMessage(1, list) : activity.handler.obtainMessage(513, "error_over");
		} catch (Exception e) {
			msg = activity.handler.obtainMessage(1, "error");
		}
		activity.handler.sendMessage(msg);
	}
}
