/*
 * Fetches the newest ten posts of activity.userId. It replaces activity.handler with one bound to
 * this thread's looper or the main one, then sends that handler the list, "error" or "error_over".
 * searchText and hasError on the activity carry the reply and the outcome between steps.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * 刷新数据线程
 */
final class UserPageRefreshRunnable implements Runnable {
	final WeiBoUserPageActivity activity;

	UserPageRefreshRunnable(final WeiBoUserPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		List blogs = null;
		final Looper looper = Looper.myLooper();
		final Looper mainLooper = Looper.getMainLooper();
		// Without a looper on this thread, handling moves to the main looper, so handleMessage
		// runs on the UI thread.
		if (looper == null) {
			activity.handler = new UserPageHandler(activity,
					mainLooper);
		} else {
			activity.handler = new UserPageHandler(activity,
					looper);
		}
		this.activity.handler.removeMessages(0);

		try {
			// Cleared so that an exception in fetchString leaves an empty reply, which the
			// zero-count check below cannot match.
			this.activity.searchText = "";
			this.activity.searchText = WeiBoUserPageActivity.fetchString("http://www.app.example/webservice/sns.ashx?type=getmyownnewblog&userid="
					+ this.activity.userId + "&mid=0&count=" + 10);
			if (!activity.searchText.equals(""))
				blogs = WeiBoUserPageActivity
						.parseMessages(this.activity.searchText);

			// parseMessages returning null counts as a failure, the same as an empty reply.
			if (blogs != null) {
				this.activity.hasError = false;

			} else {
				this.activity.hasError = true;
			}
		} catch (final Exception e) {
			this.activity.hasError = true;
		}

		if (this.activity.hasError) {
			// A zero count is an empty result, not a failure. It is sent with what 1, so the
			// handler shows the empty prompt and keeps any rows listed.
			if (this.activity.searchText.equals("{\"count\":\"0\"}")) {
				
					Message message = this.activity.handler.obtainMessage(1,
							1, 1, "error_over");
					this.activity.handler.sendMessage(message);				

			} else {
				final Message message = this.activity.handler.obtainMessage(1,
						1, 1, "error");
				this.activity.handler.sendMessage(message);
			}

		} else {
			final Message message = this.activity.handler.obtainMessage(1, 1,
					1, blogs);
			this.activity.handler.sendMessage(message);
		}

	}

}
