/*
 * Worker job that fetches the next page of a user search for RecommendSearchResultActivity. It
 * uses the last loaded row's user id as the cursor and posts the result to the activity's static
 * handler. page holds the shared request logic and takes the what code to use on success.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

import com.valratec.define.BlogItem;

import java.net.URLEncoder;
import java.util.List;

/**
 * Next page of RecommendSearchResultActivity, after the last row's user id.
 */
final class RecommendSearchResultLoadMoreRunnable implements Runnable {
	final RecommendSearchResultActivity activity;

	RecommendSearchResultLoadMoreRunnable(RecommendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// items must hold at least one row; an empty list throws here, outside page's try.
		String last = ((BlogItem) activity.items.get(activity.items.size() - 1)).getUserId();
		RecommendSearchResultActivity.handler.sendMessage(page(activity, last, 1));
	}

	/** One page (searchuser with field = the class): what with the list, 513 when none, 1 "error" on failure. */
	static Message page(RecommendSearchResultActivity activity, String uid, int what) {
		Handler handler = RecommendSearchResultActivity.handler;
		try {
			List list = RecommendSearchResultActivity.parseUserList(RecommendSearchResultActivity.fetchUrl(
					"http://www.sns-host.example/webservice/sns.ashx?type=searchuser&userid=" + activity.accountId
							+ "&name=&age=&sex=&area=&field=" + URLEncoder.encode(activity.topic, "UTF8")
							+ "&degree=&capacity=&uid=" + uid + "&count=20"));
			// obtainMessage only binds the message to the handler; the caller still has to send
			// it.
			return list != null ? handler.obtainMessage(what, list) : handler.obtainMessage(513, "error_over");
		} catch (Exception e) {
			return handler.obtainMessage(1, "error");
		}
	}
}
