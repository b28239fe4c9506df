/*
 * Applies attention-list results on its Looper. It updates activity.attentionList and adapter,
 * plus the footer view whose text and spinner drive the next tap. Code 512 clears the list before
 * appending, any other success code appends, and 513 removes the footer. Every message clears the
 * refreshing flag set by AttentionFetchClickListener.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

import java.util.List;

final class AttentionHandler extends Handler {
	final AttentionActivity activity;
	public AttentionHandler(AttentionActivity activity,Looper l) {
		super(l);
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {
		activity.refreshing = false;
		if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
			activity.loadingBar.setVisibility(View.INVISIBLE);
		}

		// The footer may have been removed by an earlier 513, so a refresh adds it back before the
		// new page is appended below.
		if (msg.what == 512) {//刷新
			activity.attentionList.clear();
			if (activity.listView.getFooterViewsCount() <= 0) {//没有页脚则添加
				activity.listView.addFooterView(activity.footerView);
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 513) {// 全部关注的数据载入
			// Both fetch tasks send 513 together with "error_over", so that case always ends here
			// with the footer gone.
			activity.listView.removeFooterView(activity.footerView); // 将“点击加载更多”从列表中删除
			Toast.makeText(activity, "全部关注已加载完成!", Toast.LENGTH_SHORT).show();
			return;
		}

		final String result = msg.obj.toString();

		activity.listView.setVisibility(View.VISIBLE);

		// A failure with no rows shown sets loadingMore to false. AttentionLoadClickListener then
		// treats the next footer tap as a full reload instead of a next page.
		if ((result.equals("error_over") || result.equals("error")) && activity.adapter.getCount() == 0) {
			activity.adapter.notifyDataSetChanged();
			activity.loadingMore = false;
			activity.loadMoreText.setText("暂无数据,点击刷新");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			if (result.equals("error")) {
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		} else if (!result.equals("error")) {
			// After a successful page, loadingMore makes the next footer tap call
			// loadMoreAttentions.
			activity.loadingMore = true;
			activity.loadMoreText.setText("查看更多...");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			List<UserInfo> attentionListTmp = (List<UserInfo>) msg.obj;
			for (UserInfo user : attentionListTmp) {
				// The fid is kept on each BlogItem because AttentionNextPageTask reads the last
				// item's fid as the paging cursor.
				BlogItem b = new BlogItem(String.valueOf(user.getGender()), String.valueOf(user.getUserId()),String.valueOf(user.getFid()), user.getUserName(), 
						user.getUserHead(), user.getSchool(), user.getGrade(), user.getArea(), user.getIntro(), user.getIntro(), "", "", "", "", user.getSortKey(), "");

				activity.attentionList.add(b);
			}
		} else {
			activity.adapter.notifyDataSetChanged();
			activity.loadMoreText.setText("点击重试");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}

		activity.adapter.notifyDataSetChanged();
	}
}
