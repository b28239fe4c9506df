/*
 * Fetches the mentions older than the last shown row (getoldatme, count 10) and posts the result
 * to loadHandler. When the server reports no more data, it sends 513 so the footer is removed. A
 * parsed page keeps what 1, so the handler appends it to the current rows.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

// 加载更早的一页数据

final class MentionOldPageLoader implements Runnable {
	
	final WeiBoMentionActivity activity;
	
	MentionOldPageLoader(WeiBoMentionActivity paramWeiBoMentionActivity) {
		this.activity = paramWeiBoMentionActivity;
	}

	public final void run() {
		
		// run needs at least one row; with an empty list, get(-1) throws before the try is
		// reached.
		final int lastIndex = activity.items.size() - 1;
		
		// The id of the last row is sent as aid; e.g. with 10 rows, row 9's id asks for the 10
		// mentions before it.
		final String lastid = ((BlogItem) activity.items.get(lastIndex)).getId();
		
		List<UserInfo> localList = null;
		
		try {
			
			// Clearing responseText first keeps the count check below from reading an older reply
			// when the request throws.
			activity.responseText = "";
			activity.isLoading = true;
			
			String URL = "http://www.sns-host.example/webservice/sns.ashx?type=getoldatme&userid="
					+ activity.accountId + "&aid=" + lastid + "&count=10";

			activity.responseText = WeiBoMentionActivity.httpGet(URL);
			
			if (!activity.responseText.equals("")) {
				localList = WeiBoMentionActivity.parseMessages(activity.responseText);
				if (localList != null)
					activity.hasError = false;
				else
					activity.hasError = true;
			} else {
				activity.hasError = true;
			}
		} catch (Exception localException) {
			activity.hasError = true;
		}

		if (activity.hasError) {
			// A reply of {"count":"0"} means no older mentions; it is sent as 513 and ends paging.
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message localMessage = activity.loadHandler
						.obtainMessage(1, 1, 1, "error_over");
				
				localMessage.what = 513;
				
				activity.loadHandler.sendMessage(localMessage);
			} else {
				Message localObject = activity.loadHandler.obtainMessage(1,
						1, 1, "error");
				
				activity.loadHandler.sendMessage(localObject);
			}
		} else {
			// what stays 1, so the handler adds these rows without clearing the list.
			Message localMessage = activity.loadHandler.obtainMessage(1, 1,
					1, localList);
			
			activity.loadHandler.sendMessage(localMessage);
		}
	}
}
