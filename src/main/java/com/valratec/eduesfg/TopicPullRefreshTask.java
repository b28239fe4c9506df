/*
 * Background half of the topic feed's pull-to-refresh: doInBackground calls
 * TopicWeiBoActivity.fetchNewBlogs off the UI thread, and onPostExecute then redraws the adapter
 * and closes the MyListView header. Failures reach the screen as a message on the activity's
 * uiHandler.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

final class TopicPullRefreshTask extends AsyncTask<Void, Void, Void> {
    TopicPullRefreshTask(TopicRefreshListener refreshListener) {
        super();
        this.refreshListener = refreshListener;
    }

    /**
     * Any exception from fetchNewBlogs becomes an "error" message, so the footer always leaves its
     * loading state.
     */
    private Void refreshBlogs() {
        try {
            TopicWeiBoActivity.fetchNewBlogs(refreshListener.activity);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg =
                    (refreshListener.activity.uiHandler.obtainMessage(1, 1, 1, "error"));
            refreshListener.activity.uiHandler.sendMessage(msg);
        }
        return null;
    }

    protected final Void doInBackground(Void params[]) {
        return refreshBlogs();
    }

    /**
     * Runs on the UI thread after the background load, refreshing the rows and ending the list's
     * load-more indicator.
     */
    protected final void onPostExecute(Void result) {
        refreshListener.activity.listAdapter.notifyDataSetChanged();
        // onRefreshComplete puts the pull header back into its hidden DONE state.
        refreshListener.activity.listView.onRefreshComplete();
    }

    /**
     * The task reaches its activity only through refreshListener.activity.
     */
    final TopicRefreshListener refreshListener;
}
