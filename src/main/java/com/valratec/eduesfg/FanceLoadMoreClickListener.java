/*
 * Footer click handler for the list. It chooses between paging and a full reload using the
 * loadingMore flag that FanceResultHandler sets on each reply.
 */
package com.valratec.eduesfg;

import android.view.View;

/*
 * 上拉刷新
 */
final class FanceLoadMoreClickListener implements View.OnClickListener
{
	final FanceActivity activity;

	FanceLoadMoreClickListener( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void onClick( View paramView )
	{
		// The retry label is hidden and the spinner shown before loading starts.
		this.activity.loadMoreText.setVisibility( View.INVISIBLE );
		this.activity.moreProgressBar.setVisibility( View.VISIBLE );
		// With loadingMore set, the next page is requested; otherwise the whole list reloads.
		if ( this.activity.loadingMore )
		{
			FanceActivity.loadMore( this.activity );
		}
		else
		{
			// loadingMore is false after an empty-state reply, so the footer restarts from the
			// first page.
			this.activity.loadData();
		}

	}

}
