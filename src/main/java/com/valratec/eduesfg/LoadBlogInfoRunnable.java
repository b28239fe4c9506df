/*
 * Fetches one post by id on a worker thread and reports the result to the comment activity's
 * uiHandler. The activity's rawResponse, fetching and loadFailed fields are written here.
 * BlogDetailHandler reads them and clears fetching when code 256, 257 or 258 arrives.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.model.UserInfo;

/**
 * 加载原博客信息
 */
final class LoadBlogInfoRunnable implements Runnable {
	final WeiBoCommentActivity activity;
	
	private final String blogId;
	
	LoadBlogInfoRunnable(final WeiBoCommentActivity activity, final String blogId) {
		this.activity = activity;
		this.blogId = blogId;
	}

	@Override
	public void run() {
		try {
			// Clearing first means a thrown fetch leaves "" instead of an earlier response, so
			// that case reaches code 258.
			this.activity.rawResponse = "";
			this.activity.fetching = true;
			activity.rawResponse = WeiBoCommentActivity.fetch("http://www.learnhub.example/webservice/sns.ashx?type=getbloginfo&mid=" + blogId);
			if (!activity.rawResponse.equals("")) {
				UserInfo userInfo = WeiBoCommentActivity.parseOriginalPost(activity.rawResponse);
				if (userInfo != null) {
					activity.loadFailed = false;
					Message m = new Message();
					m.what = 256;
					m.obj = userInfo;
					activity.uiHandler.sendMessage(m);
				} else {
					activity.loadFailed = true;
				}
			} else {
				activity.loadFailed = true;
			}
		} catch (Exception e) {
			activity.loadFailed = true;
		}
		// Any failure sends exactly one message: 257 when the body was the zero-count reply, and
		// 258 for empty, unparsable or thrown cases.
		if (activity.loadFailed) {
			if (activity.rawResponse.equals("{\"count\":\"0\"}")) {
				activity.loadFailed = true;
				Message m = new Message();
				m.what = 257;
				activity.uiHandler.sendMessage(m);
			} else {
				activity.loadFailed = true;
				Message m = new Message();
				m.what = 258;
				activity.uiHandler.sendMessage(m);
			}
		}
	}
}
