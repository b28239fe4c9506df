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
			this.activity.responseText = "";
			this.activity.isLoading = true;
			activity.responseText = WeiBoCommentActivity.httpGet("http://www.learnhub.example/webservice/sns.ashx?type=getbloginfo&mid=" + blogId);
			if (!activity.responseText.equals("")) {
				UserInfo userInfo = WeiBoCommentActivity.parseBlogInfo(activity.responseText);
				if (userInfo != null) {
					activity.hasError = false;
					Message m = new Message();
					m.what = 256;
					m.obj = userInfo;
					activity.uiHandler.sendMessage(m);
				} else {
					activity.hasError = true;
					Message m = new Message();
					m.what = 258;
					activity.uiHandler.sendMessage(m);
				}
			} else {
				activity.hasError = true;
				Message m = new Message();
				m.what = 258;
				activity.uiHandler.sendMessage(m);
			}
		} catch (Exception e) {
			activity.hasError = true;
			Message m = new Message();
			m.what = 258;
			activity.uiHandler.sendMessage(m);
		}
		if (activity.hasError) {
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				activity.hasError = true;
				Message m = new Message();
				m.what = 257;
				activity.uiHandler.sendMessage(m);
			} else {
				activity.hasError = true;
				Message m = new Message();
				m.what = 258;
				activity.uiHandler.sendMessage(m);
			}
		}
	}
}
