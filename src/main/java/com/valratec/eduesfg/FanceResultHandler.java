/*
 * Applies loader replies to the fan list on the Looper it was built with. Every reply clears
 * refreshing and hides the main progress bar, and then the what code picks the path. An "error" or
 * "error_over" string with an empty adapter shows the empty-state footer, and "error" with rows
 * shows a retry footer. Anything else is taken as a list of UserInfo, converted to BlogItem rows
 * and appended. Only a successful page sets loadingMore, which decides whether the next footer
 * click pages or reloads.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

/*
 * 消息处理
 */
final class FanceResultHandler extends Handler
{
	final FanceActivity activity;

	/**
	 * Replies are handled on whichever Looper FanceFirstPageLoader passes in.
	 */
	public FanceResultHandler( FanceActivity paramFanceActivity,
			Looper paramLooper )
	{
		super( paramLooper );
		this.activity = paramFanceActivity;
	}

	@Override
	public final void handleMessage( Message paramMessage )
	{
		List<UserInfo> itemList = null;
		// Any reply, success or failure, ends the refresh and makes another allowed.
		activity.refreshing = false;

		if ( activity.progressBar.getVisibility() != View.INVISIBLE )
		{
			activity.progressBar.setVisibility( View.INVISIBLE );
		}
		if ( paramMessage.what == 512 )
		{
			// 512 is a first page: old items are cleared, and the footer is added back if it was
			// removed.
			this.activity.items.clear();
			if ( this.activity.listView.getFooterViewsCount() <= 0 )
			{
				this.activity.listView
						.addFooterView( this.activity.footerView );
			}
			// Notifying right after the clear shows the emptied list before the new page is
			// appended below.
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
			if ( paramMessage.what == 513 )
			{
				// 513 means no data is left: the footer goes away and the message's obj is never
				// read.
				this.activity.listView.removeFooterView( this.activity.footerView );
				Toast.makeText( this.activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT ).show();
				return;

			}
		}

		// obj must be non-null for every what except 513; both loaders always attach a string or a
		// list.
		String str = paramMessage.obj.toString();
		activity.listView.setVisibility( View.VISIBLE );
		// Error replies take this branch only when the list already has items; with an empty list
		// they reach the "暂无数据" branch.
		if ( ( ( !( str.equals( "error_over" ) ) && !( str.equals( "error" ) ) ) )
				|| ( activity.adapter.getCount() != 0 ) )
			if ( str.equals( "error" ) )
			{
				// loadingMore is left unchanged here, so a retry repeats the kind of load that
				// failed: a next page if paging was on, otherwise a full reload.
				activity.adapter.notifyDataSetChanged();

				// Existing items stay on screen and the footer becomes a retry button.
				activity.loadMoreText.setText( "点击重试" );
				if ( activity.loadMoreText.getVisibility() != View.VISIBLE )
					activity.loadMoreText.setVisibility( View.VISIBLE );
				if ( activity.moreProgressBar.getVisibility() != View.INVISIBLE )
					activity.moreProgressBar.setVisibility( View.INVISIBLE );
				Toast localToast2 = Toast.makeText( this.activity,
						"服务器连接失败，请检查网络!", Toast.LENGTH_SHORT );
				localToast2.setGravity( Gravity.CENTER, 0, 0 );
				localToast2.show();
			}
			else
			{

				// After a successful page, the footer click asks for the next page instead of
				// reloading.
				activity.loadingMore = true;
				activity.loadMoreText.setText( "查看更多..." );
				if ( activity.loadMoreText.getVisibility() != View.VISIBLE )
					activity.loadMoreText.setVisibility( View.VISIBLE );
				if ( activity.moreProgressBar.getVisibility() != View.INVISIBLE )
					activity.moreProgressBar.setVisibility( View.INVISIBLE );
				// On this path obj must be the List<UserInfo> sent by the loaders.
				itemList = (List<UserInfo>) paramMessage.obj;
				for ( UserInfo item : itemList )
				{
					// Slot mapping: follow id, user id and sex become strings in the first three
					// slots. The head image fills two slots and the signature three, add time is
					// the fifteenth, and the remaining slots are empty.
					activity.items.add( new BlogItem( String.valueOf( item
							.getFollowId() ), String.valueOf( item.getUserId() ), String
							.valueOf( item.getSex() ), item.getUserName(), item.getHeadImage(),
							item.getHeadImage(), item.getSignature(), item.getArea(), item.getSignature(), item
									.getSignature(), "", "", "", "", item
									.getAddTime(), "" ) );
				}
			}
		else
		{
			// Both error markers land here when nothing is listed; only "error" adds the network
			// toast below.
			activity.adapter.notifyDataSetChanged();
			// An empty list makes the footer reload from the start.
			activity.loadingMore = false;
			activity.loadMoreText.setText("暂无数据,点击刷新");
			if ( activity.loadMoreText.getVisibility() != View.VISIBLE )
				activity.loadMoreText.setVisibility( View.VISIBLE );
			if ( activity.moreProgressBar.getVisibility() != View.INVISIBLE )
			{
				activity.moreProgressBar.setVisibility( View.INVISIBLE );
			}
			if ( str.equals( "error" ) )
			{
				Toast toast = Toast.makeText( this.activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show();
			}
		}

		// A final notify covers rows appended in the success branch; the other branches have
		// already notified.
		activity.adapter.notifyDataSetChanged();
	}
}
