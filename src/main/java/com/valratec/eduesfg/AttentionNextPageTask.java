/*
 * Background job that fetches the next 20 followed users after the last one shown. It posts the
 * result to the existing activity.resultHandler. That handler is created by
 * AttentionFirstPageTask, so this task relies on a first-page load having run.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class AttentionNextPageTask implements Runnable {
	final AttentionActivity activity;
	AttentionNextPageTask(AttentionActivity activity){
		this.activity = activity;
	}
	public final void run() {
		// The list must be non-empty. With 20 rows, rows is 19, and item 19's fid becomes the fid
		// parameter so the server continues after it.
		int rows = activity.attentionList.size() - 1;
		String fid = ((BlogItem) activity.attentionList.get(rows)).getFid(); // 找到最后一个，更新
		List<UserInfo> attentions = null;
		try {
			try {
				URLEncoder.encode(activity.userId, "UTF8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
				Message errorMsg = new Message();
				errorMsg.what = 769;
				AttentionActivity.handler.sendMessage(errorMsg);
				return;
			}
			String url = "http://www.sns-portal.example/webservice/sns.ashx?type=getfollower&userid=" + activity.userId + "&fid=" + fid + "&count=20";
			// Cleared first so that a thrown fetch leaves "" and the count check below cannot
			// match an older reply.
			activity.searchText = "";
			activity.searchText = AttentionActivity.fetchUrl(url);
			if (!activity.searchText.equals("")) {
				attentions = AttentionActivity.parseAttentionList(activity.searchText);
				if (attentions != null) {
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

		if (activity.loadFailed) {
			// Count 0 means no more pages. Code 513 makes the handler remove the footer.
			if (activity.searchText.equals("{\"count\":\"0\"}")) {
				Message msg = activity.resultHandler.obtainMessage(1, 1, 1, "error_over");
				msg.what = 513;
				activity.resultHandler.sendMessage(msg);
			} else {
				Message msg = activity.resultHandler.obtainMessage(1, 1, 1, "error");
				activity.resultHandler.sendMessage(msg);
			}
		} else {
			// what stays 1, so AttentionHandler appends these rows to the existing list instead of
			// clearing it.
			Message msg = activity.resultHandler.obtainMessage(1, 1, 1, attentions);
			activity.resultHandler.sendMessage(msg);
		}
	}
}
