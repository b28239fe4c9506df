/*
 * Starts loadFriends only when no load is running and marks isLoading, which FriendsLoader clears;
 * otherwise it toasts a wait notice.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class FriendsRefreshClickListener implements View.OnClickListener {
	final TabFriendsActivity activity;

	FriendsRefreshClickListener(TabFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.isLoading) {
			activity.loadFriends();
			activity.isLoading = true;
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
