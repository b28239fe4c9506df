/*
 * Handles a tap on the recommend list's footer by swapping the text for a spinner. It then loads
 * the next page while hasMore holds, or reloads from the start when it does not.
 */
package com.valratec.eduesfg;

import android.view.View;

final class RecommendLoadMoreClickListener
    implements android.view.View.OnClickListener
{

    RecommendLoadMoreClickListener(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Done before either call, so the spinner shows while the request runs.
        activity.loadMoreText.setVisibility(View.INVISIBLE);
        activity.moreLoadingBar.setVisibility(View.VISIBLE);
        if (activity.hasMore)
        {
            WeiBoRecommendActivity.loadMore(activity);
            return;
        } else
        {
            activity.loadData();
            return;
        }
    }

    final WeiBoRecommendActivity activity;
}
