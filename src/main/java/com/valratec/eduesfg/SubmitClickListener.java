/*
 * Validates the feedback text on click and, when it is non-empty, submits it on a background
 * SubmitThread.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener
{
	final FeedBackActivity activity;

	SubmitClickListener( FeedBackActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		// The text is stored untrimmed on the activity, where postSuggestion reads it; only an
		// exactly empty string is rejected, unlike the trimmed check on back.
		activity.content = activity.contentEdit
				.getText().toString();
		if ( activity.content.equals( "" ) )
		{
			Toast.makeText( activity, "留言不能为空哦!", Toast.LENGTH_SHORT )
					.show();
			return;
		}
		new SubmitThread( this ).start();
	}
}
