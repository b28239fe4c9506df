/*
 * Background job that fetches the newest page of posts for a topic and hands the outcome to
 * TopicWeiBoActivity's handler. It first installs a fresh TopicMessageHandler. It then queries by
 * topic id when topicKey is null and by topic name otherwise, both with mid=0 and count=20. The
 * reply goes through parseBlogs. The error flag and the exact reply text decide whether the
 * handler gets the parsed list, "error_over" or "error".
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import com.valratec.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class TopicNewBlogLoader implements Runnable {
    TopicNewBlogLoader(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        /**
         * 加载topic微博
         */

        Looper looper = Looper.myLooper(), mainLooper = Looper.getMainLooper();
        if (looper == null) {
            // A thread without a looper gets the main looper, so handleMessage then runs on the UI
            // thread.
            activity.uiHandler = (new TopicMessageHandler(activity, mainLooper));
        } else {
            activity.uiHandler = (new TopicMessageHandler(activity, looper));
        }
        activity.uiHandler.removeMessages(0);

        String urlStr = "";
        List<UserInfo> userList = null;

        try {
            // 获取文本信息
            activity.response = "";
            String topicId = "";
            String topicName = "";
            try {
                // Both values are URL-encoded before going into the query string; for example, a
                // space in a topic name becomes a plus sign.
                topicId = URLEncoder.encode(activity.topicId, "UTF8");
                topicName = URLEncoder.encode(activity.topicName, "UTF8");
            } catch (UnsupportedEncodingException e) {
                topicId = "";
                activity.error = true;
            }
            // fetching stays true until the handler receives the result message and clears it.
            activity.fetching = true;
            if (activity.topicKey == null) {
                urlStr =
                        "http://www.learnhub.example/webservice/sns.ashx?type=getnewblogbytopicid&topicid="
                                + topicId + "&mid=0&count=20";
                // 获取返回值
                activity.response = TopicWeiBoActivity.downloadText(urlStr);
            } else {
                urlStr =
                        "http://www.learnhub.example/webservice/sns.ashx?type=getnewblogbytopicname&topicname="
                                + topicName + "&mid=0&count=20";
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

                // A reply of exactly {"count":"0"} means no posts. With what left at 1, the
                // handler shows the pull-to-refresh prompt without a failure toast.
                Message msg = activity.uiHandler.obtainMessage(1, 1, 1, "error_over");
                // 发出消息更新UI
                activity.uiHandler.sendMessage(msg);
            } else // 服务器连接失败
            {
                Message msg = activity.uiHandler.obtainMessage(1, 1, 1, "error");
                // 发出消息更新UI
                activity.uiHandler.sendMessage(msg);
            }
        }
        // 成功获取微博
        else {
            // On success, obj is the parsed List<UserInfo>, which the handler turns into rows.
            Message msg = activity.uiHandler.obtainMessage(1, 1, 1, userList);
            // 发出消息更新UI
            activity.uiHandler.sendMessage(msg);
        }
    }

    final TopicWeiBoActivity activity;
}
