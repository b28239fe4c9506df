/*
 * Pull-to-refresh task for the user's own page. doInBackground reloads the latest messages on a
 * worker thread, and if that throws it posts "error" to the activity's handler. onPostExecute runs
 * on the UI thread to refresh the adapter and end the pull animation.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

// 下拉刷新专用的加载Task

final class MyPageLoadTask extends AsyncTask {
	
	final MyPageRefreshListener owner;

	MyPageLoadTask(MyPageRefreshListener paramMyPageRefreshListener) {
		super();
		this.owner = paramMyPageRefreshListener;
	}

	private Void loadMyPage() {
		try {
			WeiBoMyPageActivity.loadLatestMessages(owner.activity);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = owner.activity.handler.obtainMessage(1, 1, 1, "error");
			owner.activity.handler.sendMessage(msg);
		}

		return null;
	}

	protected final Object doInBackground(Object[] array) {
		return loadMyPage();
	}

	protected final void onPostExecute(Object result) {
		this.owner.activity.adapter.notifyDataSetChanged();
		// This ends the pull animation after success and failure alike.
		this.owner.activity.listView.onRefreshComplete();
	}
}
