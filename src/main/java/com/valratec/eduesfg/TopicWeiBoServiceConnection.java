/*
 * Casts the bound service's binder to BaseWeiboAdapter and stores it as the activity's adapter on
 * connect; disconnection does nothing, so the field keeps the last binder.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valratec.define.BaseWeiboAdapter;

final class TopicWeiBoServiceConnection implements ServiceConnection {

	private final TopicWeiBoActivity activity;

	TopicWeiBoServiceConnection(TopicWeiBoActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder binder) {
		this.activity.adapter = ((BaseWeiboAdapter) binder);
	}

	public void onServiceDisconnected(ComponentName name) {
	}
}
