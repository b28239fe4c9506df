// Stand-in for the Beem XMPP client service (no registry serves it): tells the app's screens, by the
// broadcast "BeemConnectionClosed" with the reason as "message", that the connection broke.
package com.beem.project.beem.service;

import android.content.Context;
import android.content.Intent;

import org.jivesoftware.smack.ConnectionListener;

final class ConnectionClosedListener implements ConnectionListener {
	private final Context context;

	ConnectionClosedListener(Context context) {
		this.context = context;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		context.sendBroadcast(new Intent("BeemConnectionClosed").putExtra("message", e.getMessage()));
	}
}
