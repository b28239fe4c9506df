package com.valratec.eduesfg;

/**
 * ClassWeiBoActivity's refresh: the class's newest posts again.
 */
final class WeiBoRefreshTask implements Runnable {
	final ClassWeiBoActivity activity;

	WeiBoRefreshTask(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassWeiBoActivity.fetchNewBlogs(activity);
	}
}
