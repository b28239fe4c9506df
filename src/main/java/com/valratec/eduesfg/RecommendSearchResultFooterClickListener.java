/*
 * Footer click handler for RecommendSearchResultActivity's list. It swaps the "more" text for a
 * progress bar and asks the activity to fetch either the next page or a fresh list.
 */
package com.valratec.eduesfg;

import android.view.View;

final class RecommendSearchResultFooterClickListener
  implements View.OnClickListener
{
  /**
   * Owns the footer views and the hasMore flag, which is read at click time.
   */
  final RecommendSearchResultActivity activity;

  RecommendSearchResultFooterClickListener(RecommendSearchResultActivity paramRecommendSearchResultActivity)
  {
    this.activity = paramRecommendSearchResultActivity;
  }

  /**
   * Hides the "more" text and shows the progress bar before loading. When hasMore is set,
   * startLoadMore runs; otherwise startLoading runs.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.activity.loadMoreText.setVisibility(View.INVISIBLE);
    this.activity.moreLoadingBar.setVisibility(View.VISIBLE);
    if (this.activity.hasMore)
      RecommendSearchResultActivity.startLoadMore(this.activity);
    else
      this.activity.startLoading();
  }
}
