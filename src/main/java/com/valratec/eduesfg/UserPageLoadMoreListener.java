/*
 * Starts a fresh background load each time the list asks for more; an AsyncTask instance can be
 * executed only once, so each call needs a new one.
 */
package com.valratec.eduesfg;

import com.valratec.listview.OnLoadMoreListener;

/**
 * 列表加载监听
 */
final class UserPageLoadMoreListener implements OnLoadMoreListener {
	final WeiBoUserPageActivity activity;

	UserPageLoadMoreListener(final WeiBoUserPageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 开启加载线程
	 */
	@Override
	public final void onLoadMore() {
		final UserPageLoadTask loadTask = new UserPageLoadTask(this);
		loadTask.execute((Void[]) null);

	}

}
