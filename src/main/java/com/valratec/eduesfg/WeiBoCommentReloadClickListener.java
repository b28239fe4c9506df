/*
 * Footer tap handler. It swaps the footer text for the spinner, then loads the next page when
 * hasMore is true or calls loadMyComments otherwise.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WeiBoCommentReloadClickListener implements View.OnClickListener {
    WeiBoCommentReloadClickListener(WeiBoCommentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.loadMoreText.setVisibility(View.INVISIBLE);
        activity.moreLoading.setVisibility(View.VISIBLE);
        if (activity.hasMore) {
            WeiBoCommentActivity.startLoadMore(activity);
        } else {
            activity.loadMyComments();
        }
    }

    final WeiBoCommentActivity activity;
}
