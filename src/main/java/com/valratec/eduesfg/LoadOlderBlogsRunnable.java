/*
 * Pages backwards through the user's posts. The blog id of the last loaded item is sent as the mid
 * cursor of a myoldblog request for count 10, and the result goes to the existing
 * activity.loadHandler. Unlike the refresh tasks it builds no handler, so one of them must have
 * set loadHandler first.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * 加载更早blog信息的线程，相当于LoadMore
 */
final class LoadOlderBlogsRunnable implements Runnable {
	final WeiBoMainActivity activity;
	
	LoadOlderBlogsRunnable(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// activity.items must hold at least one item, because the last one supplies the cursor;
		// ten loaded rows give index 9.
		int lastIndex = activity.items.size() - 1;
		String mid = "";
		BlogItem item = (BlogItem) activity.items.get(lastIndex);
		mid = item.getBlogId();
		List<BlogItem> blogs = null;
		try {
			activity.isLoading = true;
			activity.responseText = "";
			activity.responseText = WeiBoMainActivity.httpGet("http://www.learnhub.example/webservice/sns.ashx?type=myoldblog&userid=" + activity.accountId + "&mid=" + mid + "&count=10");
			if (!activity.responseText.equals("")) {
				blogs = WeiBoMainActivity.parseMessages(activity.responseText);
				if (blogs != null) {
					activity.hasError = false;
				} else {
					activity.hasError = true;
				}
			} else {
				activity.hasError = true;
			}
		} catch (Exception e) {
			activity.hasError = true;
		}
		// A list result keeps what 1. The zero-count reply is what 513 with "error_over", and
		// other failures are what 1 with "error".
		if (activity.hasError) {
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error_over");
				msgError.what = 513;
				activity.loadHandler.sendMessage(msgError);
			} else {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				activity.loadHandler.sendMessage(msgError);
			}
		} else {
			Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, blogs);
			activity.loadHandler.sendMessage(msgError);
		}
	}
}
