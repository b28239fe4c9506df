/*
 * Meant to run on a worker thread: translateText runs on the calling thread, and only the Handler
 * message crosses to resultHandler's thread. A null result sends nothing, so the screen is never
 * told of a failure.
 */
package com.valratec.eduesfg;

/**
 * Fetches one translation off the UI thread and hands a non-null result to the activity's
 * resultHandler under what 257.
 */
final class TranslateRunnable implements Runnable {
	final TranslateActivity activity;
	final String content;

	TranslateRunnable(TranslateActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public final void run() {
		String translation = activity.translateText(content);
		if (translation != null) {
			activity.resultHandler.obtainMessage(257, translation).sendToTarget();
		}
	}
}
