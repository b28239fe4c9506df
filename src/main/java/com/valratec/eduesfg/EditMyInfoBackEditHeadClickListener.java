/*
 * Opens the head image dialog through the activity's static showHeadImageDialog, the same action
 * EditMyInfoBackHeadClickListener takes.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackEditHeadClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackEditHeadClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.showHeadImageDialog( activity );
	}
}
