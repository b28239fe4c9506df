/*
 * Reloads the newest page of @-mentions for activity.accountId on the thread that runs it: it
 * installs a MentionHandler on the activity, fetches the first ten entries through
 * WeiBoMentionActivity.httpGet, parses them with parseMessages and posts the outcome to that
 * handler. A parsed list and the server's exact zero-count reply are posted as 514, every other
 * failure as what 1 with "error".
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.util.List;

// 重新加载最新一页@我的数据

final class MentionReloadLoader implements Runnable {
	
	final WeiBoMentionActivity activity;
	
	MentionReloadLoader(WeiBoMentionActivity paramWeiBoMentionActivity) {
		this.activity = paramWeiBoMentionActivity;
	}
	
	public final void run() {
		
		List<UserInfo> localList = null;
		
		Looper localLooper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		
		// A thread without a looper gets a handler bound to the main looper.
		if (localLooper == null) {
			activity.loadHandler = new MentionHandler(this.activity, mainLooper);
		}else {
			activity.loadHandler = new MentionHandler(this.activity, localLooper);
		}

		activity.loadHandler.removeMessages(0);
		
		try {
			
			// Reset before the request, so the zero-count check below never sees an earlier
			// response.
			activity.responseText = "";
			// Set before the request; nothing in this runnable clears it again.
			activity.isLoading = true;
			
			// aid=0 and count=10 request the first page of ten.
			String URL = "http://www.sns-host.example/webservice/sns.ashx?type=getnewatme&userid="
					+ activity.accountId + "&aid=" + 0 + "&count=10";
			
			activity.responseText = WeiBoMentionActivity.httpGet(URL);
			
			// An empty body, a parse that returns null and any exception all set hasError, so each
			// of them ends in the error branch below.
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

		// hasError lives on the activity; every path above sets it before it is read here.
		if (this.activity.hasError) {
			// Only the exact body {"count":"0"} counts as nothing to show; e.g. a request that
			// threw leaves responseText empty and falls through to "error".
			if (this.activity.responseText.equals("{\"count\":\"0\"}")) {
				
				Message message = activity.loadHandler.obtainMessage(1, 1, 1, "error_over");
				
				// 514 resets the @ badge and the stored flag but keeps items, so a list obj is
				// added to the rows already shown.
				message.what = 514;
				
				activity.loadHandler.sendMessage(message);

			} else {
				// obtainMessage(1, 1, 1, obj) sets what, arg1 and arg2 to 1; this message keeps
				// what 1.
				Message localObject1 = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				
				activity.loadHandler.sendMessage(localObject1);
			} 
		} else {
			Message localMessage = activity.loadHandler.obtainMessage(1,
					1, 1, localList);
			
			localMessage.what = 514;
			
			activity.loadHandler.sendMessage(localMessage);
		} 
	}
}
