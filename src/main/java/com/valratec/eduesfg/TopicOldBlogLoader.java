/*
 * Background job that fetches the page of topic posts older than the last row in weiboList and
 * reports to activity.uiHandler. It creates no handler, so uiHandler must be set before it runs.
 * Like the newest-page request, it queries by topic id when topicKey is null and by name
 * otherwise, with count=20. The end-of-data reply is sent with what 513, so the handler only drops
 * the footer.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class TopicOldBlogLoader implements Runnable {
    TopicOldBlogLoader(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    /**
     * mid, the last row's blog id, is read outside the try, so weiboList must be non-empty when
     * this runs.
     */
    public final void run() {
        /**
         * 加载topic微博
         */
        String mid =
                ((BlogItem) activity.weiboList.get(activity.weiboList.size() - 1))
                        .getBlogId();
        String urlStr = "";
        List<UserInfo> userList = null;

        try {
            // 获取文本信息
            activity.response = "";
            String topicId = "";
            String topicName = "";
            try {
                topicId = URLEncoder.encode(activity.topicId, "UTF8");
                topicName = URLEncoder.encode(activity.topicName, "UTF8");
            } catch (UnsupportedEncodingException e) {
                topicId = "";
                activity.error = true;
            }
            // mid goes into the query as the row's id string without URL encoding.
            if (activity.topicKey == null) {
                urlStr =
                        "http://www.learnhub.example/webservice/sns.ashx?type=getoldblogbytopicid&topicid="
                                + topicId + "&mid=" + mid + "&count=20";
                // 获取返回值
                activity.response = TopicWeiBoActivity.downloadText(urlStr);
            } else {
                urlStr =
                        "http://www.learnhub.example/webservice/sns.ashx?type=getoldblogbytopicname&topicname="
                                + topicName + "&mid=" + mid + "&count=20";
                // 获取返回值
                activity.response = TopicWeiBoActivity.downloadText(urlStr);
            }

            if (!activity.response.equals("")) {
                // 解析返回值
                userList = TopicWeiBoActivity.parseBlogs(activity.response);
                // 成功获取微博
                if (userList != null) {
                    activity.error = false;
                }
                // 服务器错误
                else {
                    activity.error = true;
                }
            }
            // 网络错误
            else {
                activity.error = true;
            }
        }
        // 其他错误
        catch (Exception e) {
            activity.error = true;
        }
        // 错误
        if (activity.error) {
            // 加载完毕
            if (activity.response.equals("{\"count\":\"0\"}")) {

                Message msg =
                        activity.uiHandler.obtainMessage(1, 1, 1, "error_over");
                // Overriding what to 513 makes the handler remove the footer and show the
                // all-loaded toast, then return without touching the list.
                msg.what = 513;
                // 发出消息更新UI
                activity.uiHandler.sendMessage(msg);
            } else // 服务器连接失败
            {
                // Other failures send "error" with what 1. When the adapter has rows, the handler
                // keeps them and shows tap-to-retry.
                Message msg =
                        activity.uiHandler.obtainMessage(1, 1, 1, "error");
                // 发出消息更新UI
                activity.uiHandler.sendMessage(msg);
            }
        }
        // 成功获取微博
        else {
            // what 1 skips the clearing step, so the handler appends these older posts after the
            // existing rows.
            Message msg = activity.uiHandler.obtainMessage(1, 1, 1, userList);
            // 发出消息更新UI
            activity.uiHandler.sendMessage(msg);
        }
    }

    final TopicWeiBoActivity activity;
}
