/*
 * When the Timer fires, it sets loadedFlag false and busyFlag true on the own-page activity class;
 * run touches only these static flags.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

// MyPage页面的定时任务，用于重置 firstLoadDone 和 reloadPending 标志

final class MyPageResetTask extends TimerTask {
	
	final WeiBoMyPageActivity activity;

	MyPageResetTask(WeiBoMyPageActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		WeiBoMyPageActivity.loadedFlag = false;
		WeiBoMyPageActivity.busyFlag = true;
	}
}
