/*
 * The connection used to bind the chat service; both callbacks are empty, so the binder is dropped
 * and only the bind itself has any effect.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ValraTecServiceConnection implements ServiceConnection {
	final ValraTecActivity activity;
	public ValraTecServiceConnection(ValraTecActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onServiceConnected(ComponentName className, IBinder twBinder) {
	}

	@Override
	final public void onServiceDisconnected(ComponentName className) {

	}
}
