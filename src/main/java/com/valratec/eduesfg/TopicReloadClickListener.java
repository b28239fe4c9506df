package com.valratec.eduesfg;

import android.view.View;

final class TopicReloadClickListener implements View.OnClickListener {

    TopicReloadClickListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the spinner in place of the footer text. While hasMore is true the next page is
     * fetched; otherwise the whole list reloads.
     */
    public final void onClick(View v) {
        activity.loadMoreText.setVisibility(View.INVISIBLE);
        activity.moreLoadingBar.setVisibility(View.VISIBLE);

        if (activity.hasMore) {
            TopicWeiBoActivity.loadMoreWeibo(activity);
        } else {
            activity.loadWeibo();
        }
    }

    final TopicWeiBoActivity activity;
}
