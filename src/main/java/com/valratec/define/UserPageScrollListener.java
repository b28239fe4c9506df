/*
 * Feeds the list's scroll position to MessageAdapter. onScroll keeps a padded visible range in
 * firstVisible and lastVisible and forwards the first visible row to the adapter's list view.
 * onScrollStateChanged pauses image loading while the list moves and loads the visible rows once
 * it stops.
 */
package com.valratec.define;

import android.widget.AbsListView;

final class UserPageScrollListener implements AbsListView.OnScrollListener {
	UserPageScrollListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	final MessageAdapter adapter;
	
	public final void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
			
			// Widens the visible range by one row on each side. For example, first 5, count 4 and
			// total 20 give 4..10. At the end of the list lastVisible clamps to total-1, which is
			// -1 for an empty list.
			adapter.firstVisible = firstVisibleItem;
			if (adapter.firstVisible > 0) {

				// The first row stays at 0 rather than going to -1.
				adapter.firstVisible--;

			}
			
			adapter.lastVisible = firstVisibleItem + visibleItemCount;
			
			if (adapter.lastVisible >= totalItemCount) {
				
				adapter.lastVisible = totalItemCount - 1;
				
			} else {
				
				adapter.lastVisible++;
			}
			// The unpadded first row is forwarded here, not the widened one.
			adapter.listView.setFirstVisibleItem(firstVisibleItem);
			
		}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle loads the visible range. Touch scroll and fling pause loading so that rows passing
        // quickly are not fetched.
        switch (scrollState) {
           // no scrolling
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.loadVisibleImages();
                break;
            // finger-draggin'
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.imageLoader.pause();
                break;
            // fling
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // This is the last case, so it needs no break; any other scroll state changes
                // nothing.
                adapter.imageLoader.pause();
        }
    }
}
