/*
 * handleMessage clears the refresh flag and hands off to the static show, which updates the
 * spinners, footer, rows and adapter and returns the next hasMore. row turns each parsed ClassType
 * or UserInfo into a BlogItem for the adapter.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.ClassType;
import com.valratec.model.UserInfo;

import java.util.List;

/**
 * SearchResultActivity.handler: shows the pages its loaders post (512 first page, 1 next page or "error", 513 no more).
 * Its show() serves the other user and class lists too.
 */
final class SearchResultPageHandler extends Handler {
	final SearchResultActivity activity;

	SearchResultPageHandler(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The flag is cleared before show for every reply (page, end or error), so the refresh
		// button works again.
		activity.refreshing = false;
		Boolean more = show(activity, activity.listView, activity.loadMoreView, activity.adapter, activity.items,
				activity.loadMoreText, activity.loadingBar, activity.moreLoadingBar, msg);
		if (more != null)
			activity.hasMore = more;
	}

	/**
	 * Shows one reply of a user-list loader. Returns TRUE after a page (the footer then asks for the next one),
	 * FALSE when there is nothing (the footer reloads), null after an error on a list that has rows.
	 */
	static Boolean show(Activity activity, ListView listView, View footer, ArrayAdapter adapter, List items,
			TextView moreText, ProgressBar loadingBar, ProgressBar moreLoadingBar, Message msg) {
		// Both spinners and the footer text are reset whatever code arrived.
		loadingBar.setVisibility(View.INVISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		moreText.setVisibility(View.VISIBLE);
		if (msg.what == 512) {
			items.clear();
			// Adds the footer only once; an earlier 513 may have removed it, and a new first page
			// brings it back.
			if (listView.getFooterViewsCount() <= 0)
				listView.addFooterView(footer);
		} else if (msg.what == 513) {
			listView.removeFooterView(footer);
			adapter.notifyDataSetChanged();
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
			return Boolean.FALSE;
		}
		Boolean more = Boolean.TRUE;
		// Codes 512 and 1 reach this point, and errors also arrive as code 1, so obj rather than
		// what tells an error from a page.
		if ("error".equals(msg.obj)) {
			more = items.isEmpty() ? Boolean.FALSE : null;
			moreText.setText(items.isEmpty() ? "暂无数据,点击刷新" : "点击重试");
			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// obj must be a List here, and each element goes through row.
			for (Object o : (List) msg.obj)
				items.add(row(o));
			moreText.setText("查看更多...");
		}
		adapter.notifyDataSetChanged();
		return more;
	}

	/** A user (by user id) or a class (by class id) as a list row. */
	static BlogItem row(Object o) {
		if (o instanceof ClassType) {
			ClassType type = (ClassType) o;
			return new BlogItem(String.valueOf(type.getTypeId()), "", "", type.getTypeName(), "", "", "", "", "", "", "",
					"", "", "", "", "");
		}
		// Anything that is not a ClassType is cast to UserInfo, so any other element type throws
		// ClassCastException.
		UserInfo user = (UserInfo) o;
		return new BlogItem(user.getUserId(), user.getUserId(), String.valueOf(user.getType()), user.getUserName(),
				user.getHeadUrl(), "", "", "", user.getDescription(), user.getDescription(), "", "", "", "", "", "");
	}
}
