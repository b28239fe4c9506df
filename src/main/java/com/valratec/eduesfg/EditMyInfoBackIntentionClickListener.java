/*
 * Opens the activity's managed dialog with id 3 via showDialog; the good-at button uses id 1.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackIntentionClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackIntentionClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 3 );
	}
}
