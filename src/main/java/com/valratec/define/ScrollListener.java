package com.valratec.define;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

	final CommentListAdapter adapter;

	ScrollListener(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onScroll(AbsListView view, int i, int j, int k) {
		adapter.firstVisiblePosition = i;
		if (adapter.firstVisiblePosition > 0)
			adapter.firstVisiblePosition--;
		adapter.lastVisiblePosition = i + j;
		if (adapter.lastVisiblePosition >= k)
			adapter.lastVisiblePosition = k - 1;
		else
			adapter.lastVisiblePosition++;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int i) {
		switch (i) {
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
