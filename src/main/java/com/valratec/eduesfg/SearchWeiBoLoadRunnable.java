/*
 * page creates resultHandler when it is first needed, marks the load running, then fetches and
 * parses one page and always sends exactly one message. The refresh and load-more runnables call
 * it with their own cursor and code.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.net.URLEncoder;
import java.util.List;

/**
 * SearchWeiBoActivity's first page of posts holding the keyword (searchblog, mid=0), posted to its resultHandler.
 */
final class SearchWeiBoLoadRunnable implements Runnable {
	final SearchWeiBoActivity activity;

	SearchWeiBoLoadRunnable(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		page(activity, "0", 512);
	}

	/** Posts one page: what with the list; none: 512 "error_over_flush" or 513; failure: 1 "error". */
	static void page(SearchWeiBoActivity activity, String mid, int what) {
		// Created on the main Looper, so replies reach the UI thread even though page runs on a
		// worker.
		if (activity.resultHandler == null)
			activity.resultHandler = new SearchWeiBoHandler(activity, Looper.getMainLooper());
		activity.isLoading = true;
		Message msg;
		try {
			// The keyword is URL-encoded as UTF-8; mid and the page size of 10 go in unchanged.
			List list = SearchWeiBoActivity.parseWeiboList(SearchWeiBoActivity.fetchUrl(
					"http://www.sns-host.example/webservice/sns.ashx?type=searchblog&keyword="
							+ URLEncoder.encode(activity.keyword, "UTF8") + "&mid=" + mid + "&count=10"));
			if (list != null)
				msg = activity.resultHandler.obtainMessage(what, list);
			else
				msg = what == 512 ? activity.resultHandler.obtainMessage(512, "error_over_flush")
						: activity.resultHandler.obtainMessage(513, "error_over");
		} catch (Exception e) {
			msg = activity.resultHandler.obtainMessage(1, "error");
		}
		// Every branch above sets msg, so each call ends with one send and SearchWeiBoHandler
		// always clears isLoading.
		activity.resultHandler.sendMessage(msg);
	}
}
