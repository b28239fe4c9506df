package com.valratec.eduesfg;

import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

/*
 * 加载数据
 */
final class NextPageLoader implements Runnable
{
	final FanceActivity activity;

	NextPageLoader( FanceActivity paramCollectionActivity )
	{
		this.activity = paramCollectionActivity;
	}

	@Override
	public final void run()
	{
		List<UserInfo> followList = null;
		// The list must hold at least one item, because the last item's follow id is the paging
		// cursor.
		int i = this.activity.items.size();
		String str1 = ( (BlogItem) this.activity.items.get( i - 1 ) ).getFollowId();
		try
		{
			String encodedUserId;
			try
			{
				encodedUserId = URLEncoder.encode( this.activity.userId, "UTF8" );
			}
			catch ( UnsupportedEncodingException localUnsupportedEncodingException )
			{
				localUnsupportedEncodingException.printStackTrace();
				Message localMessage = new Message();
				localMessage.what = 769;
				FanceActivity.handler.sendMessage( localMessage );
				return;
			}

			this.activity.keyword = "";
			this.activity.keyword = FanceActivity
					.downloadString( "http://www.sns-host.example/webservice/sns.ashx?type=getfollowered&userid="
							+ encodedUserId + "&fid=" + str1 + "&count=20" );
			if ( !( this.activity.keyword.equals( "" ) ) )
			{
				followList = FanceActivity.parseFanList( this.activity.keyword );
				if ( followList != null )
					this.activity.hasMore = false;
				else
				{
					// As in FirstPageLoader, hasMore is true here on failure, not when more data
					// exists.
					this.activity.hasMore = true;
				}
			}
			else
			{
				this.activity.hasMore = true;
			}

		}
		catch ( Exception localException )
		{
			this.activity.hasMore = true;
		}
		if ( this.activity.hasMore == true )
		{
			if ( this.activity.keyword.equals( "{\"count\":\"0\"}" ) )
			{
				Message localMessage = this.activity.searchTask
						.obtainMessage( 1, 1, 1, "error_over" );
				localMessage.what = 513;
				this.activity.searchTask.sendMessage( localMessage );
			}
			else
			{
				Message localMessage = this.activity.searchTask
						.obtainMessage( 1, 1, 1, "error" );
				this.activity.searchTask.sendMessage( localMessage );
			}

		}
		else
		{
			Message localMessage = this.activity.searchTask.obtainMessage( 1,
					1, 1, followList );
			this.activity.searchTask.sendMessage( localMessage );
		}
	}
}
