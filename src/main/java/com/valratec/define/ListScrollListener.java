/*
 * Keeps the adapter's row window and the loader's run state in step with scrolling. onScroll
 * records a window wider than the visible rows and forwards the first visible item to MyListView.
 * onScrollStateChanged pauses loading while the list moves and calls refreshVisibleImages when it
 * is idle.
 */
package com.valratec.define;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
  final MessageListAdapter adapter;

  ListScrollListener(MessageListAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Example: first 5, count 4, total 20 gives firstVisible 4 and lastVisible 10. Near the end,
    // first 16 plus count 4 reaches total 20, so lastVisible is clamped to 19.
    adapter.firstVisible = firstVisibleItem;
    if (adapter.firstVisible > 0) {
      adapter.firstVisible -= 1;
    }
    adapter.lastVisible = (firstVisibleItem + visibleItemCount);
    if (adapter.lastVisible >= totalItemCount) {
      adapter.lastVisible = (totalItemCount - 1);
    }
    else {
      adapter.lastVisible += 1;
    }
    
    adapter.listView.setFirstVisibleItem(firstVisibleItem);
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // Idle reloads the visible images; touch scroll and fling both pause loading.
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        adapter.refreshVisibleImages();
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        adapter.imageLoader.pause();
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        adapter.imageLoader.pause();
    }
  }
}
