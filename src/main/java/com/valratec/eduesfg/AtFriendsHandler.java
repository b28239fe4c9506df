/*
 * Turns the result of a friend-list load into the rows of the @-friend picker. A loader posts it
 * to a Looper as a Message. A success message carries a List of UserInfo. Each user gets a sort
 * key from the initials of their name, the list is sorted with PinyinComparator, and every user is
 * copied into a ContentValues row in activity.friendList, which is then shown. A failure message
 * carries a status string instead, which ends in a toast and a reset of the searching flag. The
 * handler writes the activity's changed, searching, friendList and loadingBar fields directly, so
 * it must run on the thread that owns those views.
 */
package com.valratec.eduesfg;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AtFriendsHandler extends Handler {
	final AtFriendsSelectActivity activity;
	public AtFriendsHandler (AtFriendsSelectActivity activity,Looper l){
		super(l);
		this.activity = activity;
	}
	@Override
	final public void handleMessage(Message msg) {
		activity.changed = false;
		if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
			activity.loadingBar.setVisibility(View.INVISIBLE);
		}

		// Code 512 means a full refresh: the old rows are cleared here, and processing then goes
		// on to build the new list from msg.obj. Code 513 only reports that everything is loaded
		// and stops.
		if (msg.what == 512) {
			if (activity.friendList != null) {
				activity.friendList.clear();
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

			Toast.makeText(activity, "联系人已经刷新!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 513) {
			Toast.makeText(activity, "全部联系人已加载完成!", Toast.LENGTH_SHORT).show();
			return;
		}

		final String result = msg.obj.toString();

		if (result.equals("error_over_flush")) {
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.searching = false;
			if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
				activity.loadingBar.setVisibility(View.INVISIBLE);
			}
			Toast toast = Toast.makeText(activity, "您还没有添加好友哦!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			return;
		} else if (result.equals("error_over") || result.equals("error")) {
			// Plain "error" with a list already present falls through to the else branch below, so
			// both "error" paths end with the same network toast. "error_over" stops quietly.
			if (activity.friendList == null || result.equals("error_over")) {

				activity.searching = false;
				if (result.equals("error")) {
					Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				return;
			}

		}
		if (!result.equals("error")) {
			activity.searching = true;
		} else {
			activity.searching = false;
			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			return;
		}
		// Reached only when msg.obj is not one of the status strings, so it must be a List of
		// UserInfo.
		List<UserInfo> retrieveList = (List<UserInfo>) msg.obj;

		List<UserInfo> totallist = new ArrayList<UserInfo>();
		for (UserInfo user : retrieveList) {
			String pUsername = user.getUserName();
			user.setSortKey(AtFriendsSelectActivity.getSortKey(AtFriendsSelectActivity.getInitials(pUsername)));
		}

		Collections.sort(retrieveList, new PinyinComparator());
		int length = retrieveList.size();
		// Users whose key is "#" are moved to the front. The list size stays the same, so the loop
		// bound holds. For example, a "#" user at index 3 goes to 0 and indexes 0 to 2 shift to 1
		// to 3, and the loop goes on at 4.
		for (int x = 0; x < length; x++) {

			UserInfo u = retrieveList.get(x);
			String s = u.getUserName();
			String sig = u.getParContent();
			u.setSortKey(AtFriendsSelectActivity.getSortKey(AtFriendsSelectActivity.getInitials(s)));
			String fcta = u.getSortKey();
			if (fcta.equals("#")) {
				UserInfo fc = new UserInfo();
				// 将"#"分组的联系人移到列表最前面
				retrieveList.remove(x);
				retrieveList.add(0, u);
			}
		}

		// A new list replaces the one the adapter may hold, which is why showFriendList receives
		// it explicitly below.
		activity.friendList = new ArrayList<ContentValues>();
		for (UserInfo userTemp : retrieveList) {
			ContentValues map = new ContentValues();
			String httpUserName = userTemp.getUserName();
			String httpParContent = userTemp.getParContent();
			String httpUserId = String.valueOf(userTemp.getUserId());
			String httpSortKey = userTemp.getSortKey();

			map.put("name", httpUserName);
			map.put("userid", httpUserId);
			map.put("parcontent", httpParContent);
			map.put("sort_key", httpSortKey);
			map.put("userhead", userTemp.getUserHead());// 头像
			// "userinfo" holds the same sort key as "sort_key". "ischeck" starts empty, so no
			// friend begins selected.
			map.put("userinfo", userTemp.getSortKey());
			map.put("ischeck", "");
			activity.friendList.add(map);
		}

		// An empty result leaves the previous view untouched.
		if (activity.friendList.size() > 0) {
			AtFriendsSelectActivity.showFriendList(activity, activity.friendList);
		}
	}
}
