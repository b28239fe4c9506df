package com.valratec.eduesfg;

import android.view.View;

final class RecommendSearchResultFooterClickListener
  implements View.OnClickListener
{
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
    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the text keeps its layout space.
    this.activity.loadMoreText.setVisibility(4);
    this.activity.moreLoadingBar.setVisibility(0);
    if (this.activity.hasMore)
      RecommendSearchResultActivity.startLoadMore(this.activity);
    else
      this.activity.startLoading();
  }
}
