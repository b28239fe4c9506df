package com.valratec.eduesfg;

/**
 * SearchWeiBoActivity's refresh: the first page of found posts again.
 */
final class RefreshWeiboRunnable implements Runnable {
	final SearchWeiBoActivity activity;

	RefreshWeiboRunnable(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadWeiboRunnable.page(activity, "0", 512);
	}
}
