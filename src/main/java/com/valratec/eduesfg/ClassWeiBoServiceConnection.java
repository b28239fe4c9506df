/*
 * Keeps the bound service's binder on the activity as its adapter, cast to BaseWeiboAdapter, so
 * the binder the service returns must be of that type.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valratec.define.BaseWeiboAdapter;

/**
 * ClassWeiBoActivity's connection to the main service, as TopicWeiBoServiceConnection.
 */
final class ClassWeiBoServiceConnection implements ServiceConnection {
	final ClassWeiBoActivity activity;

	ClassWeiBoServiceConnection(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.adapter = (BaseWeiboAdapter) binder;
	}

	/**
	 * The adapter field stays set after the service disconnects.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
