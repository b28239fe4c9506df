/*
 * Background job that fetches comments older than the last loaded one and posts the outcome to
 * commentHandler. It stores the reply in rawResponse, parses it with parseComments, and sets
 * loadFailed from the result. loadFailed and the exact reply text then choose the message: the
 * parsed list on success, "error_over" with what 513 at the end of data, or "error".
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

final class WeiBoOldCommentLoader implements Runnable {
    WeiBoOldCommentLoader(WeiBoCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * The last comment's id becomes the cid cursor, so comments must be non-empty or
     * get(size - 1) throws.
     */
    public final void run() {
        /**
         * 加载最后一条微博id之前的微博;
         */
        String cid =
                ((BlogItem) activity.comments.get(activity.comments.size() - 1))
                        .getCommentId();
        String urlStr = "";
        List blogList = null;
        try {

            // 获取文本信息
            activity.rawResponse = "";

            // fetching is set true before the request; nothing in this method clears it.
            activity.fetching = true;
            // Requests up to 10 comments for userId that are older than cid.
            urlStr = "http://www.learnhub.example/webservice/sns.ashx?type=myownoldcomment&userid="
                    + activity.userId + "&cid=" + cid + "&count=10";
            // 获取返回值
            activity.rawResponse = WeiBoCommentActivity.fetch(urlStr);
            // Empty text counts as a network failure and a null parse result as a server failure;
            // both set loadFailed.
            if (!activity.rawResponse.equals("")) {
                // 解析返回值
                blogList = WeiBoCommentActivity.parseComments(activity.rawResponse);
                // 成功获取微博
                if (blogList != null) {
                    activity.loadFailed = false;
                }
                // 服务器错误
                else {
                    activity.loadFailed = true;
                }
            }
            // 网络错误
            else {
                activity.loadFailed = true;
            }
        }
        // 其他错误
        catch (Exception e) {
            activity.loadFailed = true;
        }
        // 错误
        if (activity.loadFailed) {
            // 加载完毕
            if (activity.rawResponse.equals("{\"count\":\"0\"}")) {

                Message msg =
                        activity.commentHandler.obtainMessage(1, 1, 1, "error_over");
                // what 513 signals that no older comments remain; the "error" message keeps what
                // 1.
                msg.what = 513;
                // 发出消息更新UI
                activity.commentHandler.sendMessage(msg);
            } else // 服务器连接失败
            {
                Message msg =
                        activity.commentHandler.obtainMessage(1, 1, 1, "error");
                // 发出消息更新UI
                activity.commentHandler.sendMessage(msg);
            }
        }
        // 成功获取评论
        else {
            // On success, the parsed list is sent as obj with what 1.
            Message msg = activity.commentHandler.obtainMessage(1, 1, 1, blogList);
            // 发出消息更新UI
            activity.commentHandler.sendMessage(msg);
        }
    }

    final WeiBoCommentActivity activity;
}
