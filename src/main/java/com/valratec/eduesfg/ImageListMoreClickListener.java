package com.valratec.eduesfg;

import android.view.View;

final class ImageListMoreClickListener implements View.OnClickListener {

    final ImageListActivity activity;

    ImageListMoreClickListener(ImageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.loadMoreText.setText("正在加载中...");
        // When hasMore is true, a next-page load is queued on the handler 10 ms later; when false,
        // the whole list reloads.
        if (activity.hasMore) {
            activity.handler.postDelayed(new ImageListNextPageRunnable(this), 10L);
        } else {
            activity.loadList();
        }
    }
}
