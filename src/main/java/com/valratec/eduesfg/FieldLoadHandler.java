/*
 * Applies tag-list load results to FieldListSelectActivity on the Looper passed in, using its
 * items, adapter, footerView, loadMoreText and moreProgressBar and its refreshing and loadingMore
 * flags. After the what check, obj selects one of three paths. An error marker with no rows gives
 * the empty-state footer, and "error" with rows gives a retry footer. Otherwise the list is
 * appended as BlogItem rows and loadingMore is set.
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

import java.util.Iterator;
import java.util.List;

/**
 * Applies tag-load results. what 512 clears items and selected tags before obj is handled. 513
 * only drops the footer and returns. Any other what appends to the list.
 */
final class FieldLoadHandler extends Handler
{
	final FieldListSelectActivity activity;
	public FieldLoadHandler(
			FieldListSelectActivity activity,
			Looper looper
			)
	{
		super(looper);
		 this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		// Cleared first, so a new refresh is allowed even when a later branch returns early.
		activity.refreshing = false;
		if(activity.progressBar.getVisibility()!= View.INVISIBLE)
		{
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
		if(msg.what == 512)
		{
			activity.items.clear();
			// selectedTags is emptied together with the rows, so choices made on the old list do
			// not carry over to the new one.
			activity.selectedTags.clear();
			// Added back only if it is missing, since an earlier 513 may have removed it.
			if(activity.listView.getFooterViewsCount()<=0)
			{
				activity.listView.addFooterView(activity.footerView);
			}
			// Notifying right after the clear shows the emptied list before new rows are appended
			// further down.
			activity.adapter.notifyDataSetChanged();
		}
		else if(msg.what == 513)
		{
			//full
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Relies on obj being the string "error", the string "error_over" or a list of UserInfo.
		String txt = msg.obj.toString();
		// The list is made visible on every reply except 513, failures included.
		activity.listView.setVisibility(View.VISIBLE);
		
		// With no items, both failure markers show the empty-state footer, and only "error" also
		// toasts. loadingMore false marks the footer as a refresh trigger.
		if((txt.equals("error_over") || txt.equals("error"))  && activity.adapter.getCount() == 0)
		{
			activity.adapter.notifyDataSetChanged();	
			activity.loadingMore = false;
			activity.loadMoreText.setText("暂无数据,点击刷新");
			//设置footer view
			if(activity.loadMoreText.getVisibility()!=View.VISIBLE)
			{
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if(activity.moreProgressBar.getVisibility()!=View.INVISIBLE)
			{
				activity.moreProgressBar.setVisibility(View.INVISIBLE);
			}
			if(txt.equals("error"))
			{
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else if(txt.equals("error"))
		{
			activity.adapter.notifyDataSetChanged();
			// Unlike FanceResultHandler, this retry branch always resets loadingMore to false,
			// even when rows are already shown.
			activity.loadingMore = false;
			activity.loadMoreText.setText("点击重试");
			//设置footer view
			if(activity.loadMoreText.getVisibility()!=View.VISIBLE)
			{
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if(activity.moreProgressBar.getVisibility()!=View.INVISIBLE)
			{
				activity.moreProgressBar.setVisibility(View.INVISIBLE);
			}
			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			activity.loadingMore = true;
			activity.loadMoreText.setText("查看更多...");
			//设置footer view
			if(activity.loadMoreText.getVisibility()!=View.VISIBLE)
			{
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if(activity.moreProgressBar.getVisibility()!=View.INVISIBLE)
			{
				activity.moreProgressBar.setVisibility(View.INVISIBLE);
			}
			// Each UserInfo becomes a BlogItem. Tag id, parent id and follow count are turned into
			// strings, and the remark fills two slots.
			List<UserInfo> infolist = (List<UserInfo>)msg.obj;
			Iterator<UserInfo> iter = infolist.iterator();
			while (iter.hasNext()) 
			{
				UserInfo item = (UserInfo)iter.next();
				// Example: a tag with id 5, parent 0 and follow count 12 gives a row starting "5",
				// "0", "12". Name, description, icon URL, create time and creator follow, then the
				// remark twice, and the last six slots are empty.
				BlogItem blog = new BlogItem(String.valueOf(item.getTagId()),String.valueOf(item.getParentId()),String.valueOf(item.getFollowCount()),item.getTagName(),
						item.getDescription(),item.getIconUrl(),item.getCreateTime(),item.getCreator(),item.getRemark(),item.getRemark(),"","","","","","");
				
				activity.items.add(blog);
			    }		
		}
		// One last notify covers rows appended in the final branch; the other branches have
		// already notified.
		activity.adapter.notifyDataSetChanged();
	}
}
