/*
 * Fetches the next page of the hot feed, 20 items after the last loaded blog id, and reports the
 * outcome to activity.resultHandler. Shared activity fields carry the state: response holds the
 * raw body, hasError the outcome, and isFetching is set before the request. A body of exactly
 * {"count":"0"} is reported as the end of data with what 513, other failures as "error", and
 * success as the parsed user list.
 */
package com.valratec.eduesfg;

import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

final class HotWeiBoLoadMoreTask implements Runnable {

    final HotWeiBoActivity activity;

    HotWeiBoLoadMoreTask(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The last item's blog id is the paging cursor, so items must be non-empty here; with ten
        // items the cursor comes from items.get(9).
        int lastposition = activity.items.size() - 1;
        BlogItem item = (BlogItem) activity.items.get(lastposition);
        String lastId = item.getBlogId();
        List<UserInfo> users = null;
        try {
            activity.response = "";
            String urlStr = "";

            try {
                urlStr = URLEncoder.encode(String.valueOf(activity.blogType), "UTF8");
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                // Setting hasError here does not stop the request; the checks after the fetch
                // assign hasError again.
                activity.hasError = true;
            }

            activity.isFetching = true;
            // Replies go through activity.resultHandler as left by an earlier refresh or reload task;
            // this task never creates one.
            activity.response = HotWeiBoActivity.fetchUrl("http://www.campusfeed.example/webservice/sns.ashx?type=hotblog&blogtype="
                    + urlStr + "&mid=" + lastId + "&count=" + 20);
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
            // Only the exact empty-count body counts as end of data; an empty or unparsable body
            // is sent as a plain error.
            if (activity.response.equals("{\"count\":\"0\"}")) {
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error_over");
                // 513 marks that all items have been loaded
                message.what = 513;
                activity.resultHandler.sendMessage(message);
            } else {
                Message message = activity.resultHandler.obtainMessage(1, 1, 1, "error");
                activity.resultHandler.sendMessage(message);
            }
        } else {
            Message message = activity.resultHandler.obtainMessage(1, 1, 1, users);
            activity.resultHandler.sendMessage(message);
        }
    }
}
