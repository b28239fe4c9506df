/*
 * Click handler that starts FeedBackActivity from the owning TabMoreActivity with an explicit
 * intent. It adds no extras and expects no result.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "意见反馈": opens FeedBackActivity.
 */
final class FeedbackClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	FeedbackClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.startActivity( new Intent( activity, FeedBackActivity.class ) );
	}
}
