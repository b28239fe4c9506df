/*
 * Takes the same action as EditMyInfoBackEditHeadClickListener: each tap calls showHeadImageDialog
 * on the activity.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackHeadClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackHeadClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.showHeadImageDialog( activity );
	}
}
