/*
 * Has the same body as ClassWeiBoLoadTask: it calls fetchNewBlogs on whatever worker thread runs
 * it.
 */
package com.valratec.eduesfg;

/**
 * ClassWeiBoActivity's refresh: the class's newest posts again.
 */
final class ClassWeiBoRefreshTask implements Runnable {
	final ClassWeiBoActivity activity;

	ClassWeiBoRefreshTask(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassWeiBoActivity.fetchNewBlogs(activity);
	}
}
