/*
 * When the Timer fires, it clears firstLoadDone and sets reloadPending on the mention activity
 * class; run uses only these static flags.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

// Mention页面的定时任务，用于重置 firstLoadDone 和 reloadPending 标志

final class MentionResetTask extends TimerTask {
	
	final WeiBoMentionActivity activity;

	MentionResetTask(WeiBoMentionActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		WeiBoMentionActivity.firstLoadDone = false;
		WeiBoMentionActivity.reloadPending = true;
	}
}
