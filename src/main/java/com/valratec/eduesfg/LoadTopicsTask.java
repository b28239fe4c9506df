package com.valratec.eduesfg;

/**
 * ClassListActivity's first page of classes (gettypelist, tid=0), posted to its uiHandler as 512.
 */
final class LoadTopicsTask implements Runnable {
	final ClassListActivity activity;

	LoadTopicsTask(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassListActivity.uiHandler.sendMessage(FetchTopicsTask.page(activity, "0", 512));
	}
}
