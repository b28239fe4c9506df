package com.valratec.eduesfg;

/**
 * ClassWeiBoActivity's first load: the class's newest posts.
 */
final class WeiBoLoader implements Runnable {
	final ClassWeiBoActivity activity;

	WeiBoLoader(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClassWeiBoActivity.fetchNewBlogs(activity);
	}
}
