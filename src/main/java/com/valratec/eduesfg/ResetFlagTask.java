package com.valratec.eduesfg;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
	final WeiBoMainActivity activity;

	ResetFlagTask(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WeiBoMainActivity.firstLoadDone = false;
		WeiBoMainActivity.reloadPending = true;
	}
}
