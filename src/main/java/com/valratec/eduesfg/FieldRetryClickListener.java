/*
 * Retry button for the list footer: hides the load-more text, shows the progress bar, then repeats
 * the right request.
 */
package com.valratec.eduesfg;

import android.view.View;

/*
 * 上拉刷新事件
 */
final class FieldRetryClickListener implements View.OnClickListener
{
	final FieldListSelectActivity activity;

	FieldRetryClickListener( FieldListSelectActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		this.activity.loadMoreText.setVisibility( View.INVISIBLE );
		this.activity.moreProgressBar.setVisibility( View.VISIBLE );
		// With loadingMore set the next page is fetched again through loadMore; otherwise the
		// whole list is reloaded with loadData.
		if ( this.activity.loadingMore == true )
		{
			FieldListSelectActivity.loadMore( this.activity );
		}
		else
		{
			this.activity.loadData();
		}

	}

}
