/*
 * Loads the first page of recommended users with userid=0 and hands the outcome to a new
 * TabRecommendResultHandler. It stores that handler in activity.resultHandler, where later
 * load-more runs also use it. Success goes out as code 512, so the handler clears the list before
 * adding the page.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

import com.valratec.model.UserInfo;

/**
 * Fetches the first page of 20 users and posts the outcome to activity.resultHandler.
 */
final class TabRecommendRefreshTask implements Runnable {
	final TabRecommendActivity activity;

	TabRecommendRefreshTask(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The result handler is bound to this thread's looper. A thread without one falls back to the main
		// looper.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			// Each run replaces the shared handler; messages already queued on an old handler
			// still go to that old one.
			activity.resultHandler = new TabRecommendResultHandler(activity, mainLooper);
		} else {
			activity.resultHandler = new TabRecommendResultHandler(activity, looper);
		}
		activity.resultHandler.removeMessages(0);
		List<UserInfo> temp = null;
		try {
			// Cleared first so that after a thrown download the {"count":"0"} check sees "" and
			// not an older reply.
			activity.response = "";

			String urls = "http://www.sns-host.example/webservice/sns.ashx?type=getusers&myuserid="
					+ activity.accountId
					+ "&userid=0"
					+ "&count=20";
			activity.response = TabRecommendActivity.downloadText(urls);
			// An empty reply, a null parse or any exception sets hasError.
			if (!activity.response.equals("")) {
				temp = TabRecommendActivity
						.parseRecommendList(activity.response);
				if (temp != null) {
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
		if (activity.hasError) {
			if (activity.response.equals("{\"count\":\"0\"}")) {
				Message m = activity.resultHandler.obtainMessage(1, 1, 1, "error_over");
				m.what = 513;
				// When there are no users at all, obj "getflush" tells the handler to empty the
				// list and drop the footer.
				m.obj = "getflush";
				activity.resultHandler.sendMessage(m);
			} else {
				Message m = activity.resultHandler.obtainMessage(1, 1, 1, "error");
				activity.resultHandler.sendMessage(m);
			}
		} else {
			Message m = activity.resultHandler.obtainMessage(1, 1, 1, temp);
			m.what = 512;
			activity.resultHandler.sendMessage(m);
		}
	}
}
