/*
 * Stores the binder on activity.boundService when the connection comes up; a disconnect leaves the
 * field as it was.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valratec.define.BaseWeiboAdapter;

/**
 * SearchWeiBoActivity's connection to the main service, as TopicWeiBoServiceConnection.
 */
final class SearchWeiBoServiceConnection implements ServiceConnection {
	final SearchWeiBoActivity activity;

	SearchWeiBoServiceConnection(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast needs the service's onBind to return a BaseWeiboAdapter; any other binder
		// throws ClassCastException here.
		activity.boundService = (BaseWeiboAdapter) binder;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
