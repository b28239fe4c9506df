/*
 * Runs on a worker thread. It first sends 665, then requests addfollower for the current and
 * target ids. On a msg of "success" it sets isFollowing, sends 1280 with a success text and sets
 * friends_need_refresh. Every other outcome sends 1281, whose text tells a failed answer, a JSON
 * format error and any other exception apart.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoFollowTask implements Runnable {
	final InfoActivity activity;

	InfoFollowTask(InfoActivity infoActivity) {
		activity = infoActivity;
	}

	public final void run() {
		try {
			Message msg = new Message();
			msg.what = 665;
			InfoActivity.handler.sendMessage(msg);
			String request_link = "";
			if (activity.targetUserId != null) {
				request_link = "http://www.studyapp.example/webservice/sns.ashx?type=addfollower&" + "userid="
						+ activity.currentUserId + "&" + "targetid=" + activity.targetUserId;
			}

			// When targetUserId is null, request_link stays "", and the resulting exception is
			// reported through the outer catch.
			final String result = InfoActivity.fetchUrl(request_link);
			if (!result.equals("")) {
				JSONObject jsonresult;
				try {
					jsonresult = new JSONObject(result);
					final String msg_info = jsonresult.getString("msg");

					if (msg_info.equals("success")) {
						Message msg2 = new Message();
						msg2.what = 1280;
						msg2.obj = "添加关注成功";
						// The flag is set before the message is sent, so the handler sees the new
						// follow state.
						activity.isFollowing = true;
						InfoActivity.handler.sendMessage(msg2);
						SharedPreferences.Editor ed = activity.prefs.edit();
						// Marks the friends list for reloading; FriendsLoader clears this flag
						// after its next successful load.
						ed.putBoolean("friends_need_refresh", true);
						ed.commit();

					} else {
						Message msg2 = new Message();
						msg2.what = 1281;
						msg2.obj = "添加关注失败";
						InfoActivity.handler.sendMessage(msg2);
					}

				} catch (JSONException e) {
					// JSON格式错误
					System.out.println("Something wrong...");
					e.printStackTrace();
					Message msg4 = new Message();
					msg4.obj = "添加关注格式异常";
					msg4.what = 1281;
					InfoActivity.handler.sendMessage(msg4);
				}
			} else {
				Message msg3 = new Message();
				msg3.obj = "添加关注失败";
				msg3.what = 1281;
				InfoActivity.handler.sendMessage(msg3);
			}
		} catch (Exception ex) {
			Message msg5 = new Message();
			msg5.obj = "添加关注异常";
			msg5.what = 1281;
			InfoActivity.handler.sendMessage(msg5);
		}

	}
}
