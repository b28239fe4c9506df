/*
 * Pull-to-refresh work for the comment list: doInBackground runs
 * WeiBoCommentActivity.fetchNewComments off the UI thread, and onPostExecute redraws the adapter
 * and closes the pull header. An exception is turned into a what 1 message with obj "error" on the
 * activity's commentHandler.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

final class WeiBoCommentRefreshTask extends AsyncTask<Void, Void, Void> {
    WeiBoCommentRefreshTask(WeiBoCommentRefreshListener refreshListener) {
        super();
        this.refreshListener = refreshListener;
    }

    /**
     * Any exception from fetchNewComments becomes an "error" message, so the footer leaves its
     * loading state.
     */
    private Void loadNewComments() {
        try {
            WeiBoCommentActivity.fetchNewComments(refreshListener.activity);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg =
                    (refreshListener.activity.commentHandler
                            .obtainMessage(1, 1, 1, "error"));
            refreshListener.activity.commentHandler.sendMessage(msg);
        }
        return null;
    }

    protected final Void doInBackground(Void params[]) {
        return loadNewComments();
    }

    /**
     * On the UI thread, refreshes the rows and ends the list's load-more indicator.
     */
    protected final void onPostExecute(Void result) {
        refreshListener.activity.messageAdapter.notifyDataSetChanged();
        // onRefreshComplete returns MyListView to DONE, hiding the header that the pull left
        // showing.
        refreshListener.activity.listView.onRefreshComplete();
    }

    /**
     * Only its activity field is used.
     */
    final WeiBoCommentRefreshListener refreshListener;
}
