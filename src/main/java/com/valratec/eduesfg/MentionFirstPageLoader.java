/*
 * Fetches the newest page of mentions (getnewatme, aid 0, count 10) for accountId on the current
 * thread and posts the outcome to a new loadHandler. It shares responseText, isLoading and
 * hasError with the activity. A successful parse and the empty-count reply are both sent with what
 * 512, so the handler clears the list before it shows them. Other failures are sent as "error"
 * with what 1.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

// 第一页数据加载的线程主体

final class MentionFirstPageLoader implements Runnable {
	
	final WeiBoMentionActivity activity;
	
	MentionFirstPageLoader(WeiBoMentionActivity paramWeiBoMentionActivity) {
		this.activity = paramWeiBoMentionActivity;
	}

	public final void run() {
		
		// The handler uses this thread's looper if it has one and otherwise the main looper, so
		// handleMessage runs on that looper.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		
		if (looper == null)
			activity.loadHandler = new MentionHandler(this.activity, mainLooper);
		else
			activity.loadHandler = new MentionHandler(this.activity, looper);
		
		activity.loadHandler.removeMessages(0);
		
		List<UserInfo> localList = null;
		
		try {
			
			// responseText is cleared first, so the count check below cannot see an older response
			// when httpGet throws.
			activity.responseText = "";
			activity.isLoading = true;
			
			String URL = "http://www.sns-host.example/webservice/sns.ashx?type=getnewatme&userid="
					+ activity.accountId + "&aid=" + 0 + "&count=10";
			
			activity.responseText = WeiBoMentionActivity.httpGet(URL);
			
			// An empty reply and a failed parse (null list) both count as errors.
			if (!activity.responseText.equals("")) {
				localList = WeiBoMentionActivity
						.parseMessages(activity.responseText);
				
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
			// A reply of exactly {"count":"0"} means there are no mentions; it is sent as
			// "error_over_flush" with what 512, so the list is emptied and the no-mentions toast
			// appears.
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message localObject = activity.loadHandler.obtainMessage(1,
						1, 1, "error_over_flush");
				
				// obtainMessage set what to 1; this replaces it with 512.
				localObject.what = 512;
				
				activity.loadHandler.sendMessage(localObject);
			} else {
				// Any other failure keeps what 1, so the current rows stay and the handler chooses
				// between end-of-data and retry by the adapter count.
				Message localMessage = activity.loadHandler.obtainMessage(1,
						1, 1, "error");

				activity.loadHandler.sendMessage(localMessage);
			}
		} else {
			Message localMessage = activity.loadHandler.obtainMessage(1,
					1, 1, localList);
			
			localMessage.what = 512;
			
			activity.loadHandler.sendMessage(localMessage);
		}
	}
}
