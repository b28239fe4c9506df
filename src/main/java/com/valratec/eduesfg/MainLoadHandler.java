/*
 * Applies the outcome of a feed load to the main activity's list on the looper it was built with.
 * Every message first hides the loading bar and clears isLoading. If what is 512, the rows are
 * cleared, the footer is restored and the adapter is rebound. If what is 513, the footer is
 * removed and the method stops there. For any other what, the text of obj picks a status branch:
 * "error_over_flush", "error_over" and "error" are status words, and any other obj is taken as a
 * List<UserInfo> and appended as BlogItem rows.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

final class MainLoadHandler extends Handler {
	final WeiBoMainActivity activity;

	public MainLoadHandler(WeiBoMainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message localMessage) {
		// These two steps run before any branch, so the early return for 513 also ends the loading
		// state.
		if (activity.loadingBar.getVisibility() != View.INVISIBLE)
			activity.loadingBar.setVisibility(View.INVISIBLE);
		activity.isLoading = false;

		if (localMessage.what == 512) {

			// removeAll on the list itself empties it, so a 512 message replaces the rows; a list
			// sent with 512 is then appended by the final branch.
			activity.items.removeAll(activity.items);

			// The footer is added back only when it is missing, because a 513 message removes it
			// and adding it twice would show two footers.
			if (activity.listView.getFooterViewsCount() <= 0) {
				activity.listView.addFooterView(activity.footerView);
			}

			activity.adapter.notifyDataSetChanged();
			activity.listView.setListAdapter(activity.adapter);
			
			Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
		}

		else if (localMessage.what == 513) {

			// 513 marks the end of paging, and the method returns before obj is read, so this
			// message may carry any obj.
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT)
					.show();

			return;
		}

		// Every message except 513 needs a non-null obj, because its text chooses the branch
		// below.
		String localString = localMessage.obj.toString();
		
		activity.listView.setVisibility(View.VISIBLE);

		// An empty first page stops paging and shows a centered long toast that invites a first
		// post.
		if (localString.equals("error_over_flush")) {
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			
			Toast localToast = Toast.makeText(activity, "您还没有发布任何动态哦,点左上方说点什么吧!",
					Toast.LENGTH_LONG);
			localToast.setGravity(Gravity.CENTER, 0, 0);
			localToast.show();
		}

		else if ((localString.equals("error_over"))
				|| ((localString.equals("error"))
				&& activity.adapter.getCount() == 0)) {
			// "error" lands here only while the adapter is empty; with rows shown, it goes to the
			// retry branch below. "error_over" always lands here.
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			// Only a connection error shows a toast here; "error_over" ends paging without one.
			if (localString.equals("error")) {
				Toast localToast = Toast.makeText(activity, "服务器连接失败，请检查网络!",
						Toast.LENGTH_SHORT);

				localToast.setGravity(Gravity.CENTER, 0, 0);
				localToast.show();
			}
		} else if (localString.equals("error")) {
			activity.adapter.notifyDataSetChanged();
			// The rows stay, the footer text offers a retry and hasMore keeps its value.
			activity.loadMoreText.setText("点击重试");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			Toast localToast = Toast.makeText(activity, "服务器连接失败，请检查网络!",
					Toast.LENGTH_SHORT);

			localToast.setGravity(Gravity.CENTER, 0, 0);
			localToast.show();
		} else {
			// hasMore becomes true only after a page was appended here; the more-button then
			// calls loadMore.
			activity.hasMore = true;
			activity.loadMoreText.setText("查看更多...");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			// Any obj whose text is not a status word is cast to List<UserInfo>; an obj of any
			// other type would throw here.
			List<UserInfo> listUserInfo = (List<UserInfo>) localMessage.obj;
			
			BlogItem localBlogItem;
			
			for (final UserInfo eachUserInfo : listUserInfo) {
				// Ids are turned into strings with String.valueOf and two slots get empty strings;
				// counts, voice time and date are passed as returned.
				localBlogItem = new BlogItem(String.valueOf(eachUserInfo.getFeedId()),
						String.valueOf(eachUserInfo.getUserId()),
						String.valueOf(eachUserInfo.getPid()),
						eachUserInfo.getUserName(), eachUserInfo.getUserHead(), eachUserInfo.getImageUrl(),
						eachUserInfo.getBigImage(), eachUserInfo.getVoiceUrl(),
						eachUserInfo.getContent(), eachUserInfo.getPreText(), "", "", 
						eachUserInfo.getForwardCount(), eachUserInfo.getCommentCount(), eachUserInfo.getVoiceTime(), eachUserInfo.getDate());
				
				activity.items.add(localBlogItem);
			} 
		} 
		
		// This notify runs for every branch that gets here, including the one that just appended
		// rows.
		activity.adapter.notifyDataSetChanged();
	}
}
