/*
 * Pull-to-refresh task. doInBackground reloads the first mention page on a worker thread, and if
 * that throws it posts "error" to loadHandler. onPostExecute then runs on the UI thread to refresh
 * the adapter and end the pull animation.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

// 下拉刷新专用的加载Task

final class MentionLoadTask extends AsyncTask {
	
	final MentionRefreshListener owner;

	MentionLoadTask(MentionRefreshListener paramMentionRefreshListener) {
		super();
		this.owner = paramMentionRefreshListener;
	}

	private Void loadMentions() {
		try {
			// The page is loaded on this background thread, and its results reach the list through
			// loadHandler.
			WeiBoMentionActivity.loadFirstPage(owner.activity);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = owner.activity.loadHandler.obtainMessage(1, 1, 1, "error");
			owner.activity.loadHandler.sendMessage(msg);
		}

		return null;
	}

	protected final Object doInBackground(Object[] array) {
		return loadMentions();
	}

	protected final void onPostExecute(Object result) {
		this.owner.activity.adapter.notifyDataSetChanged();
		// This ends the pull animation whether the load succeeded or not.
		this.owner.activity.listView.onRefreshComplete();
	}
}
