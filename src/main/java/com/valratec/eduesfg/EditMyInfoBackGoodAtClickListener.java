/*
 * Opens the activity's managed dialog with id 1 through showDialog; the intention button makes the
 * same call with id 3.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackGoodAtClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackGoodAtClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 1 );
	}
}
