/*
 * Gets new chats through a(g, boolean), where it hands itself to the chat, and their messages
 * through a(g, Message). Each message is parsed as JSON, written to the per-conversation store and
 * the per-peer summary, and then the open screens are signalled.
 */
package com.valratec.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beem.project.beem.BeemApplication;
import com.beem.project.beem.service.Contact;
import com.beem.project.beem.service.Message;
import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.a.m;
import com.beem.project.beem.service.a.p;
import com.valratec.define.MessageDao;
import com.valratec.define.MessageStore;
import com.valratec.eduesfg.TabMsgActivity;
import com.valratec.eduesfg.ValraTecActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到的聊天消息(每个会话都挂上): 存入该会话的记录(本人+"to"+对方)和最近聊天列表(未读数加一), 再刷新消息页;
 * 不在消息页时置 if_newchat_message 并亮起主界面消息标签的标记. 心跳(空消息)不存.
 */
final class ChatReceiver implements m, p {
	private final SharedPreferences prefs;
	private final String localUser;

	ChatReceiver(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Only the part before the first @ is kept, e.g. "u7@host" gives "u7", matching how userId
		// is cut below.
		localUser = prefs.getString("account_username", "").split("\\@")[0];
	}

	@Override
	public final void a(g chat, boolean locally) throws android.os.RemoteException {
		chat.a(this);
	}

	@Override
	public final void a(g chat, Message message) {
		String msg, niName;
		JSONObject jo;
		try {
			jo = new JSONObject(message.b());
			msg = jo.getString("msg");
			niName = jo.getString("userniname");
		} catch (JSONException e) {
			// Text that is not JSON, or lacks msg or userniname, is dropped without being stored.
			return;
		}
		if (msg.trim().equals(""))
			return;
		String from = new Contact(message.e()).a();
		String userId = from.split("\\@")[0];
		String time = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,
				java.text.DateFormat.MEDIUM).format(message.g());
		MessageStore store = new MessageStore(BeemApplication.b, localUser + "to" + userId);
		store.open();
		store.insert(from, niName, message.b(), time);
		store.close();
		MessageDao dao = new MessageDao(BeemApplication.b, localUser);
		dao.open();
		// headurl is optional: optString yields an empty string when it is missing.
		dao.saveMessage(userId, from, jo.optString("headurl"), niName, msg, time);
		dao.close();
		if (TabMsgActivity.instance != null)
			TabMsgActivity.sendRefreshMessage();
		// On any tab but 1 the unread flag is committed and the main screen's marker lit; the
		// stores above are written either way.
		if (BeemApplication.currentTab != 1) {
			prefs.edit().putBoolean("if_newchat_message", true).commit();
			if (ValraTecActivity.instance != null)
				ValraTecActivity.setChatNewMessage(true);
		}
	}
}
