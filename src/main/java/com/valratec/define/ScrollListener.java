/*
 * Tracks the visible range of the comment list and pauses the adapter's image loader while the
 * user drags or flings. Loading resumes through loadVisibleItems when scrolling stops.
 */
package com.valratec.define;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

	final CommentListAdapter adapter;

	ScrollListener(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The range is widened by one row on each side and clamped. For example, first item 5 with
		// 4 visible out of 20 gives 4 to 10; with only 9 items in total, the end becomes 8.
		adapter.firstVisiblePosition = firstVisibleItem;
		if (adapter.firstVisiblePosition > 0)
			adapter.firstVisiblePosition--;
		adapter.lastVisiblePosition = firstVisibleItem + visibleItemCount;
		if (adapter.lastVisiblePosition >= totalItemCount)
			adapter.lastVisiblePosition = totalItemCount - 1;
		else
			adapter.lastVisiblePosition++;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.loadVisibleItems();
			return;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			adapter.imageLoader.pause();
			return;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.imageLoader.pause();
			return;
		}
	}
}
