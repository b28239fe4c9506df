/*
 * Loads the follower list of activity.accountId off the main thread and posts the outcome as
 * message 1 to a fresh FriendsLoader bound to the main looper, which it also stores on the
 * activity; the raw reply is kept in activity.response.
 */
package com.valratec.eduesfg;

import android.os.Looper;

import java.util.List;

/**
 * Fetches the users I follow (all of them) and hands the list, or "error" / "error_over", to a new FriendsLoader.
 */
final class LoadFriendsRunnable implements Runnable {
	final TabFriendsActivity activity;

	LoadFriendsRunnable(TabFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loader = new FriendsLoader(activity, Looper.getMainLooper());
		// Stays "error" when fetching or parsing throws, since the catch below swallows the
		// exception.
		Object result = "error";
		try {
			// Cleared first, so a failed fetch leaves an empty response rather than the previous
			// one.
			activity.response = "";
			activity.response = TabFriendsActivity.fetchUrl("http://www.app.example/webservice/sns.ashx?type=getfollower&userid="
					+ activity.accountId + "&fid=0&count=0");
			List list = TabFriendsActivity.parseFriendsList(activity.response);
			result = list != null ? list : "error_over";
		} catch (Exception e) {
		}
		activity.loader.sendMessage(activity.loader.obtainMessage(1, result));
	}
}
