package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * 加载@好友列表
 */
final class AtFriendsLoadRunnable implements Runnable {
	/**
	 * Fetches the follower list for the @ picker and reports the result to a fresh
	 * AtFriendsHandler.
	 */
	final AtFriendsSelectActivity activity;

	AtFriendsLoadRunnable(final AtFriendsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		List Friendsnames = null;
		// Uses this thread's looper if it has one, otherwise the main looper, so a plain worker
		// thread still reaches the UI.
		final Looper looper = Looper.myLooper();
		final Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.loadTask = new AtFriendsHandler(activity,
					mainLooper);
		} else {
			activity.loadTask = new AtFriendsHandler(activity,
					looper);
		}
		this.activity.loadTask.removeMessages(0);

		try {
			// Cleared first, so a failed fetch leaves an empty string rather than the previous
			// reply for the checks below.
			this.activity.editContent = "";
			// 获取@好友列表
			this.activity.editContent = AtFriendsSelectActivity.fetchUrl("http://www.app.example/webservice/sns.ashx?type=getfollower&userid="
					+ this.activity.accountId + "&fid=0&count=0");
			// An empty reply or a zero count means there are no names; parseFriendList is then
			// skipped.
			if (this.activity.editContent.equals("")
					| this.activity.editContent.equals("{\"count\":\"0\"}"))
				this.activity.loaded = true;
			else
				Friendsnames = AtFriendsSelectActivity.parseFriendList(this.activity.editContent);

			if (Friendsnames != null) {
				this.activity.loaded = false;

			} else {
				this.activity.loaded = true;
			}
		} catch (final Exception e) {
			this.activity.loaded = true;
		}

		// Here loaded true means no list. A zero count goes out as what 512 with
		// "error_over_flush"; every other failure goes out as "error".
		if (this.activity.loaded) {
			if (this.activity.editContent.equals("{\"count\":\"0\"}")) {
				
				Message message = this.activity.loadTask
						.obtainMessage(1, 1, 1, "error_over_flush");
				message.what = 512;
				this.activity.loadTask.sendMessage(message);				

			} else {
				final Message message = this.activity.loadTask.obtainMessage(1,
						1, 1, "error");
				this.activity.loadTask.sendMessage(message);
			}

		} else {
			final Message message = this.activity.loadTask.obtainMessage(1, 1,
					1, Friendsnames);
			this.activity.loadTask.sendMessage(message);
		}
	}

}
