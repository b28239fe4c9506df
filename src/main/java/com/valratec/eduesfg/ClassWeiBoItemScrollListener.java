/*
 * Implements both scroll callbacks with empty bodies, so registering it has no effect on loading
 * or scroll state.
 */
package com.valratec.eduesfg;

import android.widget.AbsListView;

/**
 * ClassWeiBoActivity's item-scroll callback; the feed does nothing while scrolling.
 */
final class ClassWeiBoItemScrollListener implements AbsListView.OnScrollListener {
	final ClassWeiBoActivity activity;

	ClassWeiBoItemScrollListener(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll-state changes, such as a fling ending, trigger no load.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
