// Stand-in for the Beem XMPP client service (no registry serves it): on "BeemConnectionClosed" it shows
// the broadcast's "message" and closes the screen it was registered on.
package com.beem.project.beem.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class BeemBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("BeemConnectionClosed".equals(intent.getAction())) {
			Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_SHORT).show();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
}
