/*
 * On connection, wraps the binder with af.a, passes a new ChatReceiver to a() of what its a()
 * returns, and runs a j task on it whenever e() returns false.
 */
package com.valratec.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.beem.project.beem.service.a.ae;
import com.beem.project.beem.service.a.af;
import com.beem.project.beem.service.j;

// 后台服务绑定聊天服务: 每个新会话都挂上ChatReceiver, 收到的消息不论聊天界面开没开都存下;
// 未登录时(自动登录、首次登录、新浪登录没有经过LoginAnim)用保存的账号登录, 与LoginAnim同一个登录任务
final class ChatReceiveConnection implements ServiceConnection {
	private final Context context;

	ChatReceiveConnection(Context context) {
		this.context = context;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		if (service == null)
			return; // no chat service bound (Robolectric connects an unset binding with null)
		try {
			ae facade = af.a(service);
			facade.a().a(new ChatReceiver(context));
			if (!facade.e())
				new j().execute(new ae[] { facade });
		} catch (RemoteException e) {
			// A RemoteException is only logged under the MainService tag, and the calls after the
			// failing one are skipped.
			Log.e("MainService", e.getMessage());
		}
	}

	/**
	 * Nothing is torn down here; MainService unbinds in onDestroy.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
