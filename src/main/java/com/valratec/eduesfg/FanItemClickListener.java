/*
 * Opens a user's InfoActivity when an entry of the list is tapped, passing that entry's user id,
 * name and image URL as Bundle extras.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

/*
 * 点击item事件
 */
final class FanItemClickListener implements AdapterView.OnItemClickListener
{
	final FanceActivity activity;

	FanItemClickListener( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void onItemClick( AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong )
	{
		BlogItem localBlogItem = (BlogItem) ( (ListView) paramAdapterView )
				.getItemAtPosition( paramInt );
		localBlogItem.getTitle();
		String userName = localBlogItem.getName();
		String img = localBlogItem.getImageUrl();
		Integer.parseInt( localBlogItem.getFollowId() );
		String userid = localBlogItem.getUserId();
		// An empty user name ends the click here, so no screen is opened for that entry.
		if ( userName.equals( "" ) )
		{
			return;
		}
		try
		{
			// KEY_INFOTYPE is always "nolimit" for launches made from this list; the other three
			// extras come from the tapped BlogItem.
			Intent localIntent = new Intent();
			localIntent.setClass( this.activity, InfoActivity.class );
			Bundle localBundle = new Bundle();
			localBundle.putString( "KEY_USERID", userid );
			localBundle.putString( "KEY_USERNAME", userName );
			localBundle.putString( "KEY_USERIMG", img );
			localBundle.putString( "KEY_INFOTYPE", "nolimit" );
			localIntent.putExtras( localBundle );
			this.activity.startActivity( localIntent );
			return;
		}
		catch ( Exception localException )
		{
		}
	}
}
