/*
 * Fetches the first page of the hot feed, 20 items from mid=0, and posts the result to a new
 * HotWeiBoHandler stored in activity.resultHandler. Success and the empty-count body both go out
 * with what 512, so the handler empties the list before applying them. Other failures go out as
 * "error" with what 1 and leave the list in place.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.valratec.model.UserInfo;

final class HotWeiBoRefreshTask implements Runnable {

    final HotWeiBoActivity activity;

    HotWeiBoRefreshTask(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        // A thread without a looper gets a handler on the main looper, so handleMessage runs on
        // the UI thread; a thread with a looper keeps the handler on its own thread.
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
            // hasError is true for an empty body, an unparsable body or any exception.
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
            // The body {"count":"0"} means no hot items; sending it as error_over_flush with 512
            // clears the rows and shows the empty-data footer.
            if (activity.response.equals("{\"count\":\"0\"}")) {
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error_over_flush");
                // 512 marks a refresh result
                message.what = 512;
                activity.resultHandler.sendMessage(message);
            } else {
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error");
                activity.resultHandler.sendMessage(message);
            }
        } else {
            Message message = activity.resultHandler.obtainMessage(1, 1, 1, users);
            message.what = 512;
            activity.resultHandler.sendMessage(message);
        }
    }
}
