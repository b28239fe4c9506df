/*
 * Shows each reply on the given looper through the static show(), which works only on the views
 * and row list passed to it. The handler then keeps show()'s flag in refreshingMore, which the
 * footer listener reads to choose between paging and refreshing.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

/**
 * ClassWeiBoActivity.handler: shows the pages of posts its loaders post (512 first page or "error_over_flush" for
 * none, 1 older page or "error", 513 no older posts). Its show() serves SearchWeiBoActivity's list too.
 */
final class ClassWeiBoHandler extends Handler {
	final ClassWeiBoActivity activity;

	ClassWeiBoHandler(ClassWeiBoActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		Boolean more = show(activity, activity.listView, activity.loadMoreView, activity.messageAdapter,
				activity.weiboItems, activity.loadMoreText, activity.mainLoading, activity.moreLoading, msg);
		// A null from show leaves refreshingMore unchanged, so after an error on a filled list a
		// footer tap still pages onward.
		if (more != null)
			activity.refreshingMore = more;
	}

	/** Shows one reply; returns TRUE after a page, FALSE when there is nothing, null after an error on a filled list. */
	static Boolean show(Activity activity, ListView listView, View footer, BaseAdapter adapter, List items,
			TextView moreText, ProgressBar loadingBar, ProgressBar moreLoadingBar, Message msg) {
		loadingBar.setVisibility(View.INVISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		moreText.setVisibility(View.VISIBLE);
		// A first page empties the rows before its payload is added, and re-attaches the footer if
		// a 513 had removed it.
		if (msg.what == 512) {
			items.clear();
			if (listView.getFooterViewsCount() <= 0)
				listView.addFooterView(footer);
			Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 513) {
			// An end reply removes the footer and returns before obj is read, so the rows already
			// shown stay.
			listView.removeFooterView(footer);
			adapter.notifyDataSetChanged();
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
			return Boolean.FALSE;
		}
		listView.setVisibility(View.VISIBLE);
		Boolean more = Boolean.TRUE;
		String text = msg.obj.toString();
		if (text.equals("error_over_flush") || text.equals("error")) {
			// An error on an empty list returns FALSE, so the next footer tap refreshes from the
			// newest posts. On a filled list it returns null, so the paging state stays; for
			// example, an error with 20 rows shown keeps them and shows retry text.
			more = items.isEmpty() ? Boolean.FALSE : null;
			moreText.setText(items.isEmpty() ? "暂无数据,请下拉刷新" : "点击重试");
			Toast toast = Toast.makeText(activity, text.equals("error") ? "服务器连接失败，请检查网络!" : "暂无动态!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Each UserInfo becomes a BlogItem with two empty fields in the middle, and it is
			// appended after any rows already kept.
			for (Object o : (List) msg.obj) {
				UserInfo user = (UserInfo) o;
				items.add(new BlogItem(user.getBlogId(), user.getUserId(), String.valueOf(user.getPid()), user.getName(),
						user.getUserHead(), user.getSmallImage(), user.getBigImg(), user.getVoiceUrl(), user.getText(),
						user.getPreText(), "", "", user.getForwardCount(), user.getCommentCount(), user.getVoiceTime(),
						user.getDate()));
			}
			moreText.setText("查看更多...");
		}
		adapter.notifyDataSetChanged();
		return more;
	}
}
