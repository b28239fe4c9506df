/*
 * Writes two static flags of ClassWeiBoActivity when the timer fires, so the change is seen by
 * every instance of that activity and not only the one held here.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

/**
 * ClassWeiBoActivity's timerTask: clears the shared busy flag and marks the load finished, as TopicFlagResetTask.
 */
final class ClassWeiBoFlagResetTask extends TimerTask {
	final ClassWeiBoActivity activity;

	ClassWeiBoFlagResetTask(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassWeiBoActivity.loadingFlag = false;
		ClassWeiBoActivity.refreshFlag = true;
	}
}
