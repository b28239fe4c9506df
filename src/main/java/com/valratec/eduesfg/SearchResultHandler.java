package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/**
 * RecommendSearchResultActivity.handler: shows the pages its loaders post, as SearchResultPageHandler does.
 */
final class SearchResultHandler extends Handler
{
  final RecommendSearchResultActivity activity;

  SearchResultHandler(RecommendSearchResultActivity paramRecommendSearchResultActivity)
  {
    this.activity = paramRecommendSearchResultActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    this.activity.isRefreshing = false;
    Boolean more = SearchResultPageHandler.show(this.activity, this.activity.listView, this.activity.footerView, this.activity.adapter,
        this.activity.items, this.activity.loadMoreText, this.activity.loadingBar, this.activity.moreLoadingBar, paramMessage);
    if (more != null)
      this.activity.hasMore = more;
  }
}
