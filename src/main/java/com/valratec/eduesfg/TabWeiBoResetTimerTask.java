/*
 * When the Timer fires, sets static atBadgeShown to false and commentBadgeShown to true; the
 * stored activity is not read.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class TabWeiBoResetTimerTask extends TimerTask {

	final TabWeiBoActivity activity;

	TabWeiBoResetTimerTask(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TabWeiBoActivity.atBadgeShown = false;
		TabWeiBoActivity.commentBadgeShown = true;
	}
}
