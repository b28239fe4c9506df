/*
 * Clears the activity's refreshing flag for every message, then passes the message together with
 * the activity's list, footer, adapter, items and loading views to SearchResultPageHandler.show.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/**
 * RecommendSearchResultActivity.handler: shows the pages its loaders post, as SearchResultPageHandler does.
 */
final class SearchResultHandler extends Handler
{
  final RecommendSearchResultActivity activity;

  SearchResultHandler(RecommendSearchResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.activity.isRefreshing = false;
    Boolean more = SearchResultPageHandler.show(this.activity, this.activity.listView, this.activity.footerView, this.activity.adapter,
        this.activity.items, this.activity.loadMoreText, this.activity.loadingBar, this.activity.moreLoadingBar, msg);
    // A null result from show leaves hasMore as it was; any non-null result replaces it.
    if (more != null)
      this.activity.hasMore = more;
  }
}
