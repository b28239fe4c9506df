package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

final class LoadMyCommentsRunnable implements Runnable {
	final WeiBoCommentActivity activity;
	
	LoadMyCommentsRunnable(final WeiBoCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			this.activity.loadHandler = new CommentListHandler2(this.activity, mainLooper);
		} else {
			this.activity.loadHandler = new CommentListHandler2(this.activity, looper);
		}

		List<UserInfo> comments = null;
		
		this.activity.loadHandler.removeMessages(0);
		try {
			this.activity.responseText = "";
			this.activity.isLoading = true;
			activity.responseText = WeiBoCommentActivity.httpGet("http://www.learnhub.example/webservice/sns.ashx?type=myownnewcomment&userid=" + activity.accountId + "&cid=0&count=10");
			if (!activity.responseText.equals("")) {
				comments = WeiBoCommentActivity.parseComments(activity.responseText);
				if (comments != null) {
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
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error_over_flush");
				msgError.what = 512;
				activity.loadHandler.sendMessage(msgError);
			} else {
				Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				activity.loadHandler.sendMessage(msgError);
			}
		} else {
			Message msgError = activity.loadHandler.obtainMessage(1, 1, 1, comments);
			msgError.what = 512;
			activity.loadHandler.sendMessage(msgError);
		}
	}
}
