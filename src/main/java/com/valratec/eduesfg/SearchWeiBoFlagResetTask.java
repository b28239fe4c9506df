/*
 * This is a TimerTask, so run executes on its Timer's thread rather than the UI thread, and it
 * writes two static flags that all SearchWeiBoActivity instances share.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

/**
 * SearchWeiBoActivity's refreshTask: clears the shared busy flag and marks the load finished, as TopicFlagResetTask.
 */
final class SearchWeiBoFlagResetTask extends TimerTask {
	final SearchWeiBoActivity activity;

	SearchWeiBoFlagResetTask(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchWeiBoActivity.wasPaused = false;
		SearchWeiBoActivity.isFirstLoad = true;
	}
}
