/*
 * Applies mention-load results to the mention activity's list on its looper, and also clears the
 * unread @ mark. Every message hides the loading bar and clears isLoading. If what is 512, the
 * rows are cleared and the adapter is rebound. If what is 513, the footer is removed and nothing
 * more is done. If what is 514, only the @ mark is cleared. In every case except 513, the text of
 * obj then picks an empty, end, retry or append branch, and the append branch turns each UserInfo
 * into a BlogItem row.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

final class MentionHandler extends Handler {
	
	final WeiBoMentionActivity activity;

	public MentionHandler(WeiBoMentionActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.loadingBar.getVisibility() != View.INVISIBLE)
			activity.loadingBar.setVisibility(View.INVISIBLE);
		
		activity.isLoading = false;
		
		if (message.what == 512) {
			
			// Emptying the list makes a 512 message replace the rows; a list carried by the same
			// message is appended further down.
			activity.items.removeAll(activity.items);
			
			// The footer is re-added only when absent, since a 513 message removes it.
			if (activity.listView.getFooterViewsCount() <= 0)
				activity.listView.addFooterView(activity.footerView);
			
			activity.adapter.notifyDataSetChanged();
			activity.listView.setListAdapter(activity.adapter);
			
			Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
			
			// A fresh first page counts as read, so the tab badge is cleared and the
			// "if_newweiboat_message" preference is set false; commit writes it synchronously.
			TabWeiBoActivity.setAtBadge(false);

			SharedPreferences.Editor audioeditor = activity.prefs.edit();
			audioeditor.putBoolean("if_newweiboat_message", false);
			audioeditor.commit();
		} else //全部数据加载完成
			if (message.what == 513) {
				
				// The end-of-data message returns before obj is read, so the "error_over" it
				// carries never reaches the branches below.
				activity.listView.removeFooterView(activity.footerView);
				
				Toast.makeText(activity, "全部数据已经加载完成!",
						Toast.LENGTH_SHORT).show();

				return;
			} else if (message.what == 514) {
				
				//重置新的提醒内容
				TabWeiBoActivity.setAtBadge(false);
				
				// 514 clears the same badge and preference without touching the rows, and then
				// falls through to the branches below, so its obj must be non-null.
				SharedPreferences.Editor audioeditor = activity.prefs.edit();
				audioeditor.putBoolean("if_newweiboat_message", false);
				audioeditor.commit();
				
			}

		// Every message other than 513 needs a non-null obj, whose text chooses a branch.
		String localString = message.obj.toString(); 

		activity.listView.setVisibility(View.VISIBLE);

		// Sent with what 512 when the server reports zero mentions, so by now the list is empty;
		// paging stops and a centered toast explains why.
		if (localString.equals("error_over_flush")) {
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");
			
			if (activity.loadMoreText.getVisibility() != View.VISIBLE)
				activity.loadMoreText.setVisibility(View.VISIBLE);
			
			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			
			Toast localToast = Toast.makeText(activity, "暂时还没有人提到你哦!", 
					Toast.LENGTH_LONG);
			
			localToast.setGravity(Gravity.CENTER, 0, 0);
			localToast.show();

		} else if ((localString.equals("error_over"))
				|| ((localString.equals("error"))
				&& activity.adapter.getCount() == 0)) {
			
			// "error" takes this only while the adapter is empty; with rows shown, it takes the
			// retry branch. "error_over" always takes this.
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");
			
			if (activity.loadMoreText.getVisibility() != View.VISIBLE)
				activity.loadMoreText.setVisibility(View.VISIBLE);
			
			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			
			// Only a connection error shows a toast; "error_over" ends paging quietly.
			if (localString.equals("error")) {
				Toast localToast = Toast.makeText(activity,
						"服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			
				localToast.setGravity(Gravity.CENTER, 0, 0);
				localToast.show();
			}
		} else if (localString.equals("error")) {   //数据加载出错
			
			activity.adapter.notifyDataSetChanged();
			// hasMore is left as it was, so the more-button repeats the same call as before.
			activity.loadMoreText.setText("点击重试");
			
			if (activity.loadMoreText.getVisibility() != View.VISIBLE)
				activity.loadMoreText.setVisibility(View.VISIBLE);
			
			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			
			Toast localToast = Toast.makeText(activity, "服务器连接失败，请检查网络!", 
					Toast.LENGTH_SHORT);
			
			localToast.setGravity(Gravity.CENTER, 0, 0);
			localToast.show();
			
		} else {
			
			activity.adapter.notifyDataSetChanged();
			// Set true after a successful append; the more-button then calls loadMore.
			activity.hasMore = true;
			activity.loadMoreText.setText("查看更多...");
			
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			// Any obj that is not a status word is cast to List<UserInfo>; an obj of another type
			// would throw here.
			List<UserInfo> localList = (List<UserInfo>) message.obj;
			
			BlogItem localBlogItem;
			
			for (final UserInfo eachUserInfo : localList) {
				// Ids and both counts are turned into strings, two slots get empty strings, and
				// voice time and date are passed as returned.
				localBlogItem = new BlogItem(String.valueOf(eachUserInfo.getFeedId()),
						String.valueOf(eachUserInfo.getUserId()),
						String.valueOf(eachUserInfo.getPid()),
						eachUserInfo.getUserName(), eachUserInfo.getUserHead(), eachUserInfo.getImageUrl(), 
						eachUserInfo.getBigImage(), eachUserInfo.getVoiceUrl(),
						eachUserInfo.getContent(), eachUserInfo.getPreText(), 
						"", "", 
						String.valueOf(eachUserInfo.getForwardCount()), String.valueOf(eachUserInfo.getCommentCount()), eachUserInfo.getVoiceTime(), eachUserInfo.getDate());
				
				activity.items.add(localBlogItem);
			} 
		} 
		
		// This final notify covers every branch that gets here, including the rows just added.
		activity.adapter.notifyDataSetChanged();
	}
}
