/*
 * Reloads the first page of the user's posts (mid=0, count=10) on a worker thread. It replaces
 * activity.loadHandler with a MainLoadHandler on the calling thread's looper, or on the main
 * looper when there is none. The request matches RefreshBlogsRunnable, and only the message codes
 * differ. It writes responseText, isLoading and hasError on the activity.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * 加载新动态线程，相当于refresh
 */
final class LoadNewBlogsRunnable implements Runnable {
	final WeiBoMainActivity activity;

	LoadNewBlogsRunnable(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.loadHandler = new MainLoadHandler(activity, mainLooper);
		} else {
			activity.loadHandler = new MainLoadHandler(activity, looper);
		}

		List<BlogItem> blogs = null;

		activity.loadHandler.removeMessages(0);
		try {
			// Emptying responseText before the call keeps an exception from being judged against
			// the previous reply.
			activity.responseText = "";
			activity.isLoading = true;
			activity.responseText = WeiBoMainActivity.httpGet("http://www.learnhub.example/webservice/sns.ashx?type=mynewblog&userid=" + activity.accountId + "&mid=0&count=10");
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
		// Outcomes: a List of BlogItem under what 512, the zero-count reply as "error_over_flush"
		// also under 512, and anything else as "error" under what 1 from obtainMessage(1, 1, 1,
		// ...).
		if (activity.hasError) {
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error_over_flush");
				msgError.what = 512;
				activity.loadHandler.sendMessage(msgError);
			} else {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				activity.loadHandler.sendMessage(msgError);
			}
		} else {
			Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, blogs);
			msgError.what = 512;
			activity.loadHandler.sendMessage(msgError);
		}
	}
}
