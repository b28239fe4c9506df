/*
 * Clears the user page's busy flag and marks it loaded; both flags are static, so this affects
 * every instance of the activity.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

/**
 * 重置刷新状态标记
 */
final class UserPageFlagResetTask extends TimerTask {
	final WeiBoUserPageActivity activity;

	UserPageFlagResetTask(final WeiBoUserPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		WeiBoUserPageActivity.busyFlag = false;
		WeiBoUserPageActivity.loadedFlag = true;
	}
}
