/*
 * Background job that asks the server for the newest version. It parses the JSON reply into
 * activity.versionMsg, serverVersionCode, versionDesc and updateUrl. It then posts 256 to
 * ValraTecActivity.handler when msg is "success" and 257 with an error text otherwise.
 */
package com.valratec.eduesfg;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckTask implements Runnable {
	final ValraTecActivity activity;
	VersionCheckTask(ValraTecActivity activity){
		this.activity = activity;
	}
	public final void run() {
		String content = null;
		String path = "http://www.sns-portal.example/webservice/sns.ashx?type=getnewversion";
		try {
			content = ValraTecActivity.fetchUrl(path);// 获取JSON数据
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 257;
			msg.obj = "联网失败,请检查网络状态";
			ValraTecActivity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		
		if (content != null) {
			try {

				JSONObject jsonObj = new JSONObject(content);
				activity.versionMsg = jsonObj.getString("msg");
				activity.serverVersionCode = Integer.valueOf(jsonObj.getString("VersionCode"));
				activity.versionDesc = jsonObj.getString("desc");
				activity.updateUrl = jsonObj.getString("url");

				// All four fields are stored before msg is checked, so they are overwritten even
				// when the reply reports failure.
				if (activity.versionMsg.equals("success")) {
					Message msg = new Message();
					msg.what = 256;
					msg.obj = "获取版本成功";
					ValraTecActivity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 257;
					msg.obj = "获取版本失败";
					ValraTecActivity.handler.sendMessage(msg);
				}
			

			} catch (JSONException ex) {
				System.out.println("Something wrong...");
				ex.printStackTrace();
				Message msg = new Message();
				msg.what = 257;
				msg.obj = "获取版本失败";
				ValraTecActivity.handler.sendMessage(msg);
			}

		}

	}
}
