/*
 * Delegates to ClassListNextPageTask.page with cursor "0" and what 512, so an empty reply still
 * comes back as 513 and a failure as 1.
 */
package com.valratec.eduesfg;

/**
 * ClassListActivity's first page of classes (gettypelist, tid=0), posted to its uiHandler as 512.
 */
final class ClassListFirstPageTask implements Runnable {
	final ClassListActivity activity;

	ClassListFirstPageTask(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassListActivity.uiHandler.sendMessage(ClassListNextPageTask.page(activity, "0", 512));
	}
}
