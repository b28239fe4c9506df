/*
 * Runs WeiBoMainActivity.loadFirstPage on a background thread for pull-to-refresh and posts an
 * "error" message (what 1) to loadHandler if it throws; onPostExecute then redraws the adapter and
 * closes the pull header on the UI thread.
 */
package com.valratec.eduesfg;

import android.os.AsyncTask;
import android.os.Message;

final class WeiBoMainRefreshTask extends AsyncTask<Object, Void, Object> {
	final WeiBoMainRefreshListener listener;
	
	WeiBoMainRefreshTask(final WeiBoMainRefreshListener refreshListener) {
		this.listener = refreshListener;
	}
	
	private Void loadBlogs() {
		try {
			WeiBoMainActivity.loadFirstPage(listener.activity);
		} catch (Exception e) {
			e.printStackTrace();
			Message msgError = listener.activity.loadHandler.obtainMessage(1, 1, 1, "error");
			listener.activity.loadHandler.sendMessage(msgError);
		}
		return null;
	}

	@Override
	protected Object doInBackground(final Object... arg0) {
		return loadBlogs();
	}

	@Override
	protected void onPostExecute(final Object result) {
		listener.activity.adapter.notifyDataSetChanged();
		listener.activity.listView.onRefreshComplete();
	}
}
