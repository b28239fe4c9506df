/*
 * Background task that loads the next page of up to 20 entries after the last shown item and
 * reports to the activity's resultHandler. It follows the same download, parse and failure steps
 * as FanceFirstPageLoader. A successful page keeps what 1 from obtainMessage, so the handler
 * appends rows instead of clearing them. It uses resultHandler without creating it, so a
 * first-page load must have run earlier.
 */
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
final class FanceNextPageLoader implements Runnable
{
	final FanceActivity activity;

	FanceNextPageLoader( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void run()
	{
		List<UserInfo> followList = null;
		// The list must hold at least one item, because the last item's follow id is the paging
		// cursor.
		int i = this.activity.items.size();
		// Example: with 20 items shown, the 20th item's follow id is sent as fid, so the server is
		// asked for what comes after it.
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
				// As in the first-page loader, an encoding failure goes to FanceActivity.handler,
				// and nothing reaches resultHandler.
				localMessage.what = 769;
				FanceActivity.handler.sendMessage( localMessage );
				return;
			}

			this.activity.response = "";
			this.activity.response = FanceActivity
					.downloadString( "http://www.sns-host.example/webservice/sns.ashx?type=getfollowered&userid="
							+ encodedUserId + "&fid=" + str1 + "&count=20" );
			if ( !( this.activity.response.equals( "" ) ) )
			{
				followList = FanceActivity.parseFanList( this.activity.response );
				if ( followList != null )
					this.activity.loadFailed = false;
				else
				{
					this.activity.loadFailed = true;
				}
			}
			else
			{
				this.activity.loadFailed = true;
			}

		}
		catch ( Exception localException )
		{
			this.activity.loadFailed = true;
		}
		if ( this.activity.loadFailed )
		{
			if ( this.activity.response.equals( "{\"count\":\"0\"}" ) )
			{
				// An empty-count reply goes out as 513, so the handler removes the footer and no
				// further footer clicks can page.
				Message localMessage = this.activity.resultHandler
						.obtainMessage( 1, 1, 1, "error_over" );
				localMessage.what = 513;
				this.activity.resultHandler.sendMessage( localMessage );
			}
			else
			{
				Message localMessage = this.activity.resultHandler
						.obtainMessage( 1, 1, 1, "error" );
				this.activity.resultHandler.sendMessage( localMessage );
			}

		}
		else
		{
			Message localMessage = this.activity.resultHandler.obtainMessage( 1,
					1, 1, followList );
			this.activity.resultHandler.sendMessage( localMessage );
		}
	}
}
