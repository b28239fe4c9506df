/*
 * Starts a new WeiBoCommentRefreshTask each time the list asks for more, because an AsyncTask
 * instance can execute only once.
 */
package com.valratec.eduesfg;

import com.valratec.listview.OnLoadMoreListener;

final class WeiBoCommentRefreshListener implements OnLoadMoreListener {
    WeiBoCommentRefreshListener(WeiBoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        (new WeiBoCommentRefreshTask(this)).execute((Void[]) null);
    }

    final WeiBoCommentActivity activity;
}
