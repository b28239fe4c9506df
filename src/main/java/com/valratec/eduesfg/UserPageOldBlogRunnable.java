/*
 * Fetches the next ten older posts below the last listed row and posts the outcome to the
 * activity's handler, sharing searchText and hasError with the activity. A zero count goes out as
 * what 513 with "error_over", which ends paging.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * 加载微博
 */
final class UserPageOldBlogRunnable implements Runnable {
	final WeiBoUserPageActivity activity;

	UserPageOldBlogRunnable(final WeiBoUserPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		List blogs = null;

		// The last row's blog id is the paging cursor; at least one row must be listed, because
		// get(-1) would throw outside the try.
		int i = activity.messages.size();
		BlogItem item = (BlogItem) activity.messages.get(i - 1);
		String minId = item.getBlogId();
		
		try {
			// Reset so that a failed fetch is not read as the zero count of an earlier reply.
			this.activity.searchText = "";
			this.activity.searchText = WeiBoUserPageActivity.fetchString("http://www.app.example/webservice/sns.ashx?type=getmyownoldblog&userid="
					+ this.activity.userId + "&mid=" + minId + "&count=" + 10);
			if (!activity.searchText.equals(""))
				blogs = WeiBoUserPageActivity
						.parseMessages(this.activity.searchText);

			if (blogs != null) {
				this.activity.hasError = false;

			} else {
				this.activity.hasError = true;
			}
		} catch (final Exception e) {
			this.activity.hasError = true;
		}

		if (this.activity.hasError) {
			if (this.activity.searchText.equals("{\"count\":\"0\"}")) {
				Message message = this.activity.handler.obtainMessage(1, 1, 1,
						"error_over");
				message.what = 513;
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
