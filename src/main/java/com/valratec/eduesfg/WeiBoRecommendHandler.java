/*
 * Applies recommendation list results on its looper, driving the list rows, the footer prompt, the
 * paging flag and a stored new-recommendation flag. Every message first clears
 * activity.requesting. A what of 512 empties the rows, reattaches the footer and resets the
 * adapter, while 513 ends paging and returns. Both 512 and 514 store false under
 * "if_newweiborecommend_message". After that, obj is either a list of UserInfo or one of the
 * strings "error_over_flush", "error_over" or "error", and it selects the prompt text, the hasMore
 * value and a toast.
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

final class WeiBoRecommendHandler extends Handler {
	final WeiBoRecommendActivity activity;

	public WeiBoRecommendHandler(WeiBoRecommendActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 显示首页的数据加载完成后, 关闭首页的数据加载提示布局
				if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
					activity.loadingBar.setVisibility(View.INVISIBLE);
				}
				// 首页数据加载完成
				activity.requesting = false;

				if (message.what == 512) {
					// 刷新数据

					activity.messages.removeAll(activity.messages);

					if(activity.listView.getFooterViewsCount() <= 0){
	                	activity.listView.addFooterView(activity.footerView);
	                }
					activity.adapter.notifyDataSetChanged();
					activity.listView.setAdapter(activity.adapter);
					// commit writes the preference synchronously before handling goes on to the
					// payload.
					SharedPreferences.Editor editor = activity.prefs.edit();
					editor.putBoolean("if_newweiborecommend_message", false);
					editor.commit();

				} else if (message.what == 513) {
					// 加载更多
					activity.listView.removeFooterView(activity.footerView);
					Toast.makeText(activity,
							"全部数据已经加载完成!",
							Toast.LENGTH_SHORT).show();

					return;

				} else if (message.what == 514) {

					// 重置消息状态
					SharedPreferences.Editor editor = activity.prefs.edit();
					editor.putBoolean("if_newweiborecommend_message", false);
					editor.commit();

				}

				// A list payload's toString matches none of the strings below, so lists land in
				// the row-building branch.
				String temp = message.obj.toString();
				// 根据需要重置页面的显示
				activity.listView.setVisibility(View.VISIBLE);

				// Stops paging and shows the reload prompt with an empty-result toast; the listed
				// rows are not touched here.
				if (temp.equals("error_over_flush")) {
					// 没有数据
					activity.adapter.notifyDataSetChanged();
					activity.hasMore = false;
					activity.loadMoreText.setText("暂无数据,请刷新");
					
					if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
						activity.loadMoreText.setVisibility(View.VISIBLE);
					}

					if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
						activity.moreLoadingBar.setVisibility(View.INVISIBLE);
					}

					Toast toast = Toast.makeText(activity,
							"暂时没有人推荐你的回答!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				} else if (!temp.equals("error_over") && (!temp.equals("error")
						|| activity.adapter.getCount() != 0)) {
					// Reached for "error" only when rows are already shown; they stay, hasMore is
					// unchanged, and the footer offers a retry.
					if (temp.equals("error")) {
						activity.adapter.notifyDataSetChanged();
						activity.loadMoreText.setText("点击重试");
						if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
							activity.loadMoreText.setVisibility(View.VISIBLE);
						}

						if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
							activity.moreLoadingBar.setVisibility(View.INVISIBLE);
						}

						Toast toast = Toast.makeText(activity,
								"服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					} else {
						// More pages may exist, so a footer tap can ask for the next one.
						activity.hasMore = true;
						activity.loadMoreText.setText("查看更多...");

						if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
							activity.loadMoreText.setVisibility(View.VISIBLE);
						}

						if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
							activity.moreLoadingBar.setVisibility(View.INVISIBLE);
						}

						// 加载数据
						List<UserInfo> allBlogs = (List<UserInfo>) message.obj;
						// Each row gets a fixed text in place of the post text, empty image and
						// voice fields, and the comment id as the eleventh argument; rows are
						// appended to those already listed.
						for (UserInfo blog : allBlogs) {
							activity.messages.add(new BlogItem(String.valueOf(blog
									.getBlogId()), String.valueOf(blog.getUserId()), String
									.valueOf(blog.getPid()), blog
									.getUserName(), blog.getUserHead(), "", "",
									"", "推荐了你的评论", blog.getPreText(), String
											.valueOf(blog.getCommentId()), "", "", "", blog
											.getVoiceTime(), blog.getDate()));
						}
					}

				} else {
					// "error_over", and "error" with an empty list, show the reload prompt and stop
					// paging. Only "error" adds the network toast.
					activity.adapter.notifyDataSetChanged();
					activity.hasMore = false;
					activity.loadMoreText.setText("暂无数据,请刷新");

					if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
						activity.loadMoreText.setVisibility(View.VISIBLE);
					}

					if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
						activity.moreLoadingBar.setVisibility(View.INVISIBLE);
					}
					if (temp.equals("error")) {
						Toast toast = Toast.makeText(activity,
								"服务器连接失败，请检查网络!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}
				}

				// One last notify runs on every path except the 513 return.
				activity.adapter.notifyDataSetChanged();
	}

}
