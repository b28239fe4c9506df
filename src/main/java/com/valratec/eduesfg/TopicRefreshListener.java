package com.valratec.eduesfg;

import com.valratec.listview.OnLoadMoreListener;

final class TopicRefreshListener implements OnLoadMoreListener {
    TopicRefreshListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each pull-to-refresh starts a new task, because an AsyncTask instance can run only once.
     */
    @Override
    public final void onLoadMore() {
        (new TopicPullRefreshTask(this)).execute((Void[]) null);
    }

    final TopicWeiBoActivity activity;
}
