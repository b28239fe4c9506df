/*
 * Reports through activity.resultHandler, which only the refresh task assigns, so a refresh must
 * run first. A successful result keeps code 1 from obtainMessage, so the handler appends it rather
 * than clearing the list.
 */
package com.valratec.eduesfg;

import android.os.Message;

import java.util.List;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

/**
 * Fetches the next 20 users after the last loaded one and posts them to activity.resultHandler.
 */
final class TabRecommendLoadMoreTask implements Runnable {
	final TabRecommendActivity activity;

	TabRecommendLoadMoreTask(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<UserInfo> temp = null;
		// items must not be empty. With 25 items, item 24's user id becomes the userid parameter;
		// an empty list throws outside the try.
		int inx = activity.items.size() - 1;

		BlogItem item = (BlogItem) activity.items.get(inx);
		String userid = item.getUserId();
		try {
			// Resetting to "" first means a failed download leaves an empty response for the
			// checks below.
			activity.response = "";
			String urls = "http://www.sns-host.example/webservice/sns.ashx?type=getusers&myuserid="
					+ activity.accountId + "&userid=" + userid + "&count=20";
			activity.response = TabRecommendActivity.downloadText(urls);
			if (!activity.response.equals("")) {
				temp = TabRecommendActivity.parseRecommendList(activity.response);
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
			// A {"count":"0"} reply means no more users. Code 513 with obj "loadmore" replaces the
			// "error_over" given to obtainMessage.
			if (activity.response.equals("{\"count\":\"0\"}")) {
				Message m = activity.resultHandler.obtainMessage(1, 1, 1, "error_over");
				m.what = 513;
				m.obj = "loadmore";
				activity.resultHandler.sendMessage(m);
			} else {
				Message m = activity.resultHandler.obtainMessage(1, 1, 1, "error");
				activity.resultHandler.sendMessage(m);
			}
		} else {
			Message m = activity.resultHandler.obtainMessage(1, 1, 1, temp);
			activity.resultHandler.sendMessage(m);
		}
	}
}
