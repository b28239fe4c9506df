/*
 * Fetches the follower list for the activity's accountId on the calling thread, parses it, and
 * posts the outcome to a handler it installs on the activity. Results pass through three activity
 * fields: loadHandler, responseText and loadFailed. The handler receives either the parsed list,
 * the string "error", or "error_over_flush" with what 512.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * 加载@好友列表
 */
final class AtFriendsLoadRunnable implements Runnable {
	final AtFriendsSelectActivity activity;

	AtFriendsLoadRunnable(final AtFriendsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		List friends = null;
		final Looper looper = Looper.myLooper();
		final Looper mainLooper = Looper.getMainLooper();
		// A thread without a looper, such as a plain worker thread, gets a handler on the main
		// looper, so results are handled on the UI thread.
		if (looper == null) {
			activity.loadHandler = new AtFriendsHandler(activity,
					mainLooper);
		} else {
			activity.loadHandler = new AtFriendsHandler(activity,
					looper);
		}
		this.activity.loadHandler.removeMessages(0);

		try {
			// Cleared first so that a failed fetch leaves an empty reply, which is not mistaken
			// for a zero count from an earlier run.
			this.activity.responseText = "";
			// 获取@好友列表
			this.activity.responseText = AtFriendsSelectActivity.fetchUrl("http://www.app.example/webservice/sns.ashx?type=getfollower&userid="
					+ this.activity.accountId + "&fid=0&count=0");
			// An empty reply or a zero count means there are no names; parseFriendList is then
			// skipped.
			if (this.activity.responseText.equals("")
					| this.activity.responseText.equals("{\"count\":\"0\"}"))
				this.activity.loadFailed = true;
			else
				friends = AtFriendsSelectActivity.parseFriendList(this.activity.responseText);

			if (friends != null) {
				this.activity.loadFailed = false;

			} else {
				this.activity.loadFailed = true;
			}
		} catch (final Exception e) {
			this.activity.loadFailed = true;
		}

		// Here loadFailed means no list. A zero count goes out as what 512 with
		// "error_over_flush"; every other failure goes out as "error".
		if (this.activity.loadFailed) {
			if (this.activity.responseText.equals("{\"count\":\"0\"}")) {
				
				Message message = this.activity.loadHandler
						.obtainMessage(1, 1, 1, "error_over_flush");
				message.what = 512;
				this.activity.loadHandler.sendMessage(message);				

			} else {
				final Message message = this.activity.loadHandler.obtainMessage(1,
						1, 1, "error");
				this.activity.loadHandler.sendMessage(message);
			}

		} else {
			final Message message = this.activity.loadHandler.obtainMessage(1, 1,
					1, friends);
			this.activity.loadHandler.sendMessage(message);
		}
	}

}
