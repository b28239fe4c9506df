/*
 * Reloads the first page of the hot feed, 20 items from mid=0, and creates a fresh HotWeiBoHandler
 * for activity.resultHandler the same way the refresh task does. Unlike a refresh, every message
 * goes out with what 1 from obtainMessage, so the handler neither clears items nor drops the
 * footer. A successful page is appended to any rows still present.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.valratec.model.UserInfo;

final class HotWeiBoReloadTask implements Runnable {

    final HotWeiBoActivity activity;

    HotWeiBoReloadTask(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        // Without a looper on the current thread, the handler is bound to the main looper, which
        // keeps the list updates on the UI thread.
        if (looper == null) {
            activity.resultHandler = new HotWeiBoHandler(activity, mainLooper);
        } else {
            activity.resultHandler = new HotWeiBoHandler(activity, looper);
        }
        activity.resultHandler.removeMessages(0);
        List<UserInfo> users = null;
        try {
            activity.response = "";
            String urlStr = "";

            try {

                urlStr = URLEncoder.encode(String.valueOf(activity.blogType), "UTF8");
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                activity.hasError = true;
            }

            activity.isFetching = true;
            activity.response = HotWeiBoActivity.fetchUrl("http://www.campusfeed.example/webservice/sns.ashx?type=hotblog&blogtype="
                    + urlStr + "&mid=0&count=" + 20);
            // An empty body, an unparsable body or any exception sets hasError.
            if (!activity.response.equals("")) {
                users = HotWeiBoActivity.parseMessageList(activity.response);
                if (users != null) {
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
                // With what left at 1, "error_over" reaches the handler's end-of-data branch:
                // hasMore becomes false and the footer asks for a refresh, with no connection
                // toast.
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error_over");
                activity.resultHandler.sendMessage(message);
            } else {
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error");
                activity.resultHandler.sendMessage(message);
            }
        } else {
            // On success the handler sets hasMore to true, so the next footer tap loads the
            // following page.
            Message message = activity.resultHandler.obtainMessage(1, 1, 1, users);
            activity.resultHandler.sendMessage(message);
        }
    }
}
