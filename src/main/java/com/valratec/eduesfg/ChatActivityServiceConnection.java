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
		activity.connectionHandle = af.a(service);
		try {
			activity.sessionManager = activity.connectionHandle.a();
			activity.chatService = activity.connectionHandle.b();
			activity.sessionManager.a(activity.connectionListener);
			activity.chatService.a(activity.sessionListener);
			ChatActivity.changeCurrentChat(activity, activity.contact);
		} catch (RemoteException e) {
			Log.e("Chat", e.getMessage());
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.connectionHandle = null;
		activity.chatService = null;
		activity.sessionManager = null;
		activity.chatSession = null;
	}
}
