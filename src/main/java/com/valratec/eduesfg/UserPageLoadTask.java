/*
 * Runs loadLatestMessages off the UI thread and, once done, refreshes the adapter and ends the
 * list's refresh state on the UI thread.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 加载数据线程
 */
final class UserPageLoadTask extends AsyncTask {
	final UserPageLoadMoreListener listener;

	UserPageLoadTask(final UserPageLoadMoreListener listener) {
		super();
		this.listener = listener;
	}

	private Void loadBlogs() {

		Message message;
		try {

			WeiBoUserPageActivity.loadLatestMessages(this.listener.activity);

		} catch (Exception e) {
			// A thrown load is reported to the activity's handler as "error", which selects the
			// retry or empty prompt.
			e.printStackTrace();
			message = this.listener.activity.handler
					.obtainMessage(1, 1, 1, "error");
			this.listener.activity.handler.sendMessage(message);
		}

		return null;
	}
	
	@Override
	protected final Object doInBackground(final Object... arrayOfObjects) {
		return loadBlogs();
	}
	@Override
	protected final void onPostExecute(Object object) {

		// onPostExecute also runs after a failed load, so the refresh state is ended either way.
		listener.activity.adapter.notifyDataSetChanged();
		
		listener.activity.listView.onRefreshComplete();
		
	}
}
