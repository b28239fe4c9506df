/*
 * Handles the back button on the feedback screen: asks for confirmation only when text has been
 * typed, and otherwise closes the screen directly.
 */
package com.valratec.eduesfg;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final FeedBackActivity activity;

	BackClickListener( FeedBackActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		String str = this.activity.contentEdit
				.getText().toString().trim();
		// Text is trimmed first, so input of only spaces counts as empty and the activity finishes
		// without a dialog.
		if ( str.length() > 0 )
			this.activity.showCancelDialog();
		else
			this.activity.finish();
	}
}
