/*
 * Re-fetches the newest ten comments for activity.userId on a worker thread and reports through a
 * new WeiBoCommentListHandler stored in activity.commentHandler. It repeats
 * LoadMyCommentsRunnable's request and its updates to rawResponse, fetching and loadFailed. It
 * tags its results with what 514 and the marker "error_over".
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

/**
 * 刷新评论Task
 */
final class RefreshCommentsRunnable implements Runnable {
	final WeiBoCommentActivity activity;
	
	RefreshCommentsRunnable(final WeiBoCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			this.activity.commentHandler = new WeiBoCommentListHandler(this.activity, mainLooper);
		} else {
			this.activity.commentHandler = new WeiBoCommentListHandler(this.activity, looper);
		}

		List<UserInfo> comments = null;
		
		// Pending what-0 messages on the newly built handler are removed before the request.
		this.activity.commentHandler.removeMessages(0);
		try {
			// Clearing rawResponse first stops a thrown fetch from matching a zero-count reply
			// kept from an earlier run.
			this.activity.rawResponse = "";
			this.activity.fetching = true;
			activity.rawResponse = WeiBoCommentActivity.fetch("http://www.learnhub.example/webservice/sns.ashx?type=myownnewcomment&userid=" + activity.userId + "&cid=0&count=10");
			if (!activity.rawResponse.equals("")) {
				comments = WeiBoCommentActivity.parseComments(activity.rawResponse);
				if (comments != null) {
					activity.loadFailed = false;
				} else {
					activity.loadFailed = true;
				}
			} else {
				activity.loadFailed = true;
			}
		} catch (Exception e) {
			activity.loadFailed = true;
		}
		// A list and the zero-count marker both arrive as what 514, so the handler separates them
		// by obj type. Other failures stay what 1 with "error".
		if (activity.loadFailed) {
			if (activity.rawResponse.equals("{\"count\":\"0\"}")) {
				Message msgError = activity.commentHandler.obtainMessage(1, 1, 1,
						"error_over");
				msgError.what = 514;
				activity.commentHandler.sendMessage(msgError);
			} else {
				Message msgError = activity.commentHandler.obtainMessage(1, 1, 1,
						"error");
				activity.commentHandler.sendMessage(msgError);
			}
		} else {
			Message msgError = activity.commentHandler.obtainMessage(1, 1, 1,
					comments);
			msgError.what = 514;
			activity.commentHandler.sendMessage(msgError);
		}
	}
}
