/*
 * Fetches a page on a background thread and posts the outcome to ClassListActivity.uiHandler. The
 * static page() is shared with ClassListFirstPageTask, which passes cursor "0" and what 512.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * ClassListActivity's next page of classes, after the last row's id.
 */
final class ClassListNextPageTask implements Runnable {
	final ClassListActivity activity;

	ClassListNextPageTask(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Needs at least one row: on an empty list get(-1) throws outside any try, and no reply is
		// posted.
		String last = ((BlogItem) activity.topics.get(activity.topics.size() - 1)).getId();
		ClassListActivity.uiHandler.sendMessage(page(activity, last, 1));
	}

	/** One page of classes: what with the list, 513 when there are none, 1 "error" on failure. */
	static Message page(ClassListActivity activity, String tid, int what) {
		Handler handler = ClassListActivity.uiHandler;
		try {
			activity.responseText = ClassListActivity.httpGet(
					"http://www.sns-host.example/webservice/sns.ashx?type=gettypelist&tid=" + tid + "&count=50");
			List list = ClassListActivity.parseTopics(activity.responseText);
			return list != null ? handler.obtainMessage(what, list) : handler.obtainMessage(513, "error_over");
		} catch (Exception e) {
			return handler.obtainMessage(1, "error");
		}
	}
}
