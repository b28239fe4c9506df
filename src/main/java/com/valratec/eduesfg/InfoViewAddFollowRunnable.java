/*
 * Sends an add-follower request for activity.userId and activity.targetId and turns the reply into
 * exactly one message on the shared InfoViewActivity.handler. A JSON reply whose "msg" is
 * "success" gives what 0x300. Every other outcome gives 0x301: an empty reply, another msg,
 * malformed JSON or any exception. The obj field carries the text to show.
 */
package com.valratec.eduesfg;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoViewAddFollowRunnable implements Runnable {
		final InfoViewActivity activity;

		InfoViewAddFollowRunnable(InfoViewActivity infoViewActivity) {activity=infoViewActivity;}

		public final void run() {
			try {
				// Cleared first so that if httpGet throws, response holds "" rather than the
				// previous reply.
				activity.response = "";
				String request_link = "";
				request_link = "http://www.studyapp.example/webservice/sns.ashx?type=addfollower&" + "userid="
							+ activity.userId + "&" + "targetid=" + activity.targetId;
				activity.response = InfoViewActivity.httpGet(request_link);
				if (!activity.response.equals("")) {
					JSONObject jsonresult;
					try {
						jsonresult = new JSONObject(
								activity.response);
						// getString throws JSONException when "msg" is absent, which lands in the
						// format-error branch below.
						final String msg = jsonresult.getString("msg");

						if (msg.equals("success")) {
							Message msg2 = new Message();
							msg2.what = 0x300;
							msg2.obj = "添加关注成功";
							InfoViewActivity.handler.sendMessage(msg2);

						} else {
							Message msg2 = new Message();
							msg2.what = 0x301;
							msg2.obj = "添加关注失败";
							InfoViewActivity.handler.sendMessage(msg2);
						}

					} catch (JSONException e) {
						// JSON格式错误
						System.out.println("Something wrong...");
						e.printStackTrace();
						Message msg4 = new Message();
						msg4.obj = "添加关注格式异常";
						msg4.what = 0x301;
						InfoViewActivity.handler.sendMessage(msg4);
					}
				} else {
					Message msg3 = new Message();
					msg3.obj = "添加关注失败";
					msg3.what = 0x301;
					InfoViewActivity.handler.sendMessage(msg3);
				}
			} catch (Exception ex) {
				// A null reply from httpGet would also end here, since response.equals then throws
				// NullPointerException.
				Message msg5 = new Message();
				msg5.obj = "添加关注异常";
				msg5.what = 0x301;
				InfoViewActivity.handler.sendMessage(msg5);
			}

		}
}
