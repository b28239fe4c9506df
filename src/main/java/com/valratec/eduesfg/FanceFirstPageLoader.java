/*
 * Background task that loads the first page of the list (fid 0, count 20) for activity.userId and
 * reports to the activity's resultHandler. It creates that handler first, then downloads, parses
 * with parseFanList, and sets the shared response and loadFailed fields. Success goes out as what
 * 512 carrying the parsed list. Failure goes out as the string "error", or as "error_over" under
 * what 513 for an empty-count reply. FanceNextPageLoader uses the handler made here without
 * creating one, so this loader must have run before any next-page load.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.valratec.model.UserInfo;

/*
 * 加载数据
 */
final class FanceFirstPageLoader implements Runnable
{
	final FanceActivity activity;

	FanceFirstPageLoader( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void run()
	{
		// A thread without its own Looper falls back to the main Looper, so replies are handled
		// there.
		Looper myLooper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		// Stays null on every failure path; only the success branch sends it.
		List<UserInfo> followList = null;
		if ( myLooper == null )
		{
			this.activity.resultHandler = new FanceResultHandler( this.activity,
					mainLooper );
		}
		else
		{
			this.activity.resultHandler = new FanceResultHandler( this.activity,
					myLooper );
		}
		// Any pending what-0 messages on the new handler are dropped.
		this.activity.resultHandler.removeMessages( 0 );
		try
		{
			String encodedUserId;
			try
			{
				// A null userId throws NullPointerException here, which the outer catch turns into
				// loadFailed.
				encodedUserId = URLEncoder.encode( this.activity.userId, "UTF8" );
			}
			catch ( UnsupportedEncodingException localUnsupportedEncodingException )
			{
				localUnsupportedEncodingException.printStackTrace();
				Message localMessage = new Message();
				// An encoding failure reports 769 on FanceActivity.handler, not on resultHandler, and
				// sends nothing else.
				localMessage.what = 769;
				FanceActivity.handler.sendMessage( localMessage );
				return;
			}
			// response is reset first, so a download that throws leaves "" rather than an older
			// body.
			this.activity.response = "";
			this.activity.response = FanceActivity
					.downloadString( "http://www.sns-host.example/webservice/sns.ashx?type=getfollowered&userid="
							+ encodedUserId + "&fid=0&count=20" );
			if ( !( this.activity.response.equals( "" ) ) )
			{
				followList = FanceActivity.parseFanList( this.activity.response );
				// loadFailed is set by an empty body, a null parse result or any exception.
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
			// A body of exactly {"count":"0"} is sent as what 513 with "error_over".
			if ( this.activity.response.equals( "{\"count\":\"0\"}" ) )
			{
				Message localMessage = this.activity.resultHandler
						.obtainMessage( 1, 1, 1, "error_over" );
				localMessage.what = 513;
				this.activity.resultHandler.sendMessage( localMessage );
			}
			else
			{
				// A plain failure keeps what 1 from obtainMessage, so FanceResultHandler neither
				// clears the list nor drops the footer and decides by the "error" string.
				Message localMessage = this.activity.resultHandler
						.obtainMessage( 1, 1, 1, "error" );
				this.activity.resultHandler.sendMessage( localMessage );
			}

		}
		else
		{
			Message localMessage = this.activity.resultHandler.obtainMessage( 1,
					1, 1, followList );
			// A first page is sent as 512, which makes FanceResultHandler clear the list before
			// appending.
			localMessage.what = 512;
			this.activity.resultHandler.sendMessage( localMessage );
		}
	}
}
