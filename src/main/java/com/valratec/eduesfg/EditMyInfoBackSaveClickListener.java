/*
 * Click handler for the save control: it passes the owning activity to the static
 * saveCurrentProfile and does nothing else.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackSaveClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackSaveClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.saveCurrentProfile( activity );
	}
}
