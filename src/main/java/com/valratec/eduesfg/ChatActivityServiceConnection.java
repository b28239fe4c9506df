/*
 * On connection it fills the activity's facade, chatManager and roster fields from the service
 * binder, hands them the activity's chatCreatedListener and rosterListener, and calls
 * changeCurrentChat for activity.contact. On disconnection it nulls those fields and chatSession.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.beem.project.beem.service.a.af;

// 聊天服务绑定: 取得聊天管理和好友表, 注册监听, 打开与对方的会话
final class ChatActivityServiceConnection implements ServiceConnection {
	final ChatActivity activity;

	ChatActivityServiceConnection(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.facade = af.a(service);
		try {
			activity.chatManager = activity.facade.a();
			activity.roster = activity.facade.b();
			activity.chatManager.a(activity.chatCreatedListener);
			activity.roster.a(activity.rosterListener);
			ChatActivity.changeCurrentChat(activity, activity.contact);
		} catch (RemoteException e) {
			// A RemoteException skips the remaining steps, so later fields or listeners may stay
			// unset; it is logged and not rethrown.
			Log.e("Chat", e.getMessage());
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.facade = null;
		activity.roster = null;
		activity.chatManager = null;
		activity.chatSession = null;
	}
}
