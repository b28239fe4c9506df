/*
 * Timer job that clears WeiBoMainActivity's static firstLoadDone and sets reloadPending when it
 * fires; it runs on the Timer's thread, not the UI thread.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class WeiBoMainResetTask extends TimerTask {
	final WeiBoMainActivity activity;

	WeiBoMainResetTask(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WeiBoMainActivity.firstLoadDone = false;
		WeiBoMainActivity.reloadPending = true;
	}
}
