/*
 * Receives the friends load result on the given looper. "error" toasts and keeps the old list. Any
 * other result clears friends_need_refresh and rebuilds activity.friends: empty for "error_over",
 * or, for a list, with a sort key per user, sorted, and "#" users moved to the front. The rebuilt
 * list is then shown.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.PinyinComparator;
import com.valratec.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shows the loaded friends sorted by their index letter ("#" first); a failure is toasted. */
final class FriendsLoader extends Handler {
	final TabFriendsActivity activity;

	FriendsLoader(TabFriendsActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Cleared on every result, so the refresh button works again even after a failure.
		activity.isLoading = false;
		activity.loadingBar.setVisibility(View.INVISIBLE);
		// obj is either a String or a List; a List never equals "error".
		if (msg.obj.equals("error")) {
			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		activity.prefs.edit().putBoolean("friends_need_refresh", false).commit();
		activity.friends = new ArrayList();
		if (msg.obj.equals("error_over")) {
			Toast.makeText(activity, "您还没有添加好友哦!", Toast.LENGTH_SHORT).show();
		} else {
			List<UserInfo> list = (List<UserInfo>) msg.obj;
			for (UserInfo user : list)
				user.setSortKey(TabFriendsActivity.getAlphaIndex(TabFriendsActivity.toInitials(user.getUserName())));
			Collections.sort(list, new PinyinComparator());
			for (UserInfo user : list)
				activity.friends.add(user.getSortKey().equals("#") ? 0 : activity.friends.size(), user);
		}
		TabFriendsActivity.showFriends(activity, activity.friends);
	}
}
