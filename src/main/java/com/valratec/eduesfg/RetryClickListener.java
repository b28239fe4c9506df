package com.valratec.eduesfg;

import android.view.View;

/*
 * 上拉刷新
 */
final class RetryClickListener implements View.OnClickListener
{
	final FanceActivity activity;

	RetryClickListener( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void onClick( View paramView )
	{
		// The retry label is hidden and the spinner shown before loading starts.
		this.activity.loadMoreText.setVisibility( 4 );
		this.activity.moreProgressBar.setVisibility( 0 );
		// With loadingMore set, the next page is requested; otherwise the whole list reloads.
		if ( this.activity.loadingMore == true )
		{
			FanceActivity.loadMore( this.activity );
		}
		else
		{
			this.activity.loadData();
		}

	}

}
