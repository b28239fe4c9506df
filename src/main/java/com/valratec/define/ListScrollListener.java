package com.valratec.define;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
  final MessageListAdapter adapter;

  ListScrollListener(MessageListAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Pads the range by one row each way, e.g. first 5, count 4, total 20 gives 4..10. The end is
    // clamped to total - 1.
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
    // 0 is idle, so visible images reload. 1 is touch scroll and 2 is fling, and both pause
    // loading.
    switch (scrollState) {
      case 0:
        adapter.refreshVisibleImages();
        break;
      case 1:
        adapter.imageLoader.pause();
        break;
      case 2:
        adapter.imageLoader.pause();
    }
  }
}
