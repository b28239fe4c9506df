package com.valratec.eduesfg;

import android.view.View;

final class HotWeiBoMoreClickListener implements View.OnClickListener {

    final HotWeiBoActivity activity;

    HotWeiBoMoreClickListener(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.loadMoreText.setVisibility(View.INVISIBLE);
        activity.moreLoadingBar.setVisibility(View.VISIBLE);
        // HotWeiBoHandler sets hasMore to true after a page is appended, so true fetches the
        // next page and false reloads the whole list.
        if (activity.hasMore) {
            HotWeiBoActivity.startLoadMore(activity);
        } else {
            activity.loadWeiboList();
        }

    }
}
