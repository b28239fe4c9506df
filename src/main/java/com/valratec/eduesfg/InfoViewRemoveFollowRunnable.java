/*
 * Sends a remove-follower request for activity.userId and activity.targetId and reports the
 * outcome as one message on InfoViewActivity.handler. The message is what 0x300 only when the JSON
 * reply has "msg" equal to "success", and 0x301 otherwise. Malformed JSON and a thrown exception
 * carry the same obj text, so the handler can't tell them apart.
 */
package com.valratec.eduesfg;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoViewRemoveFollowRunnable implements Runnable {
		final InfoViewActivity activity;

		InfoViewRemoveFollowRunnable(InfoViewActivity infoViewActivity) {activity=infoViewActivity;}

		public final void run() {
			try {
				// Reset before the request so a failed call leaves response empty instead of
				// holding the earlier reply.
				activity.response = "";
				String request_link = "";
				request_link = "http://www.studyapp.example/webservice/sns.ashx?type=delfollower&"
							+ "userid=" + activity.userId + "&" + "targetid="
							+ activity.targetId;
				activity.response = InfoViewActivity.httpGet(request_link);
				// An empty reply is treated as a plain failure without trying to parse it.
				if (!activity.response.equals("")) {
					JSONObject jsonresult;
					try {
						jsonresult = new JSONObject(
								activity.response);
						final String msg = jsonresult.getString("msg");

						// Any other value of "msg" falls through to the failure message.
						if (msg.equals("success")) {
							Message msg2 = new Message();
							msg2.what = 0x300;
							msg2.obj = "取消关注成功";
							InfoViewActivity.handler.sendMessage(msg2);
						} else {
							Message msg2 = new Message();
							msg2.obj = "取消关注失败";
							msg2.what = 0x301;
							InfoViewActivity.handler.sendMessage(msg2);
						}

					} catch (JSONException e) {
						// JSON格式错误
						System.out.println("Something wrong...");
						e.printStackTrace();
						Message msg4 = new Message();
						msg4.obj = "取消关注异常";
						msg4.what = 0x301;
						InfoViewActivity.handler.sendMessage(msg4);
					}
				} else {
					Message msg3 = new Message();
					msg3.what = 0x301;
					msg3.obj = "取消关注失败";
					InfoViewActivity.handler.sendMessage(msg3);
				}
			} catch (Exception ex) {
				// Any other exception, including one from building the URL or a null reply, ends
				// here so the handler still gets a message.
				Message msg5 = new Message();
				msg5.what = 0x301;
				msg5.obj = "取消关注异常";
				InfoViewActivity.handler.sendMessage(msg5);
			}
		}
	}
