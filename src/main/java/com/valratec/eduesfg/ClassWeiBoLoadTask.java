/*
 * Calls the same fetchNewBlogs as ClassWeiBoRefreshTask; only the Runnable that starts it differs.
 */
package com.valratec.eduesfg;

/**
 * ClassWeiBoActivity's first load: the class's newest posts.
 */
final class ClassWeiBoLoadTask implements Runnable {
	final ClassWeiBoActivity activity;

	ClassWeiBoLoadTask(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassWeiBoActivity.fetchNewBlogs(activity);
	}
}
