/*
 * Click handler for the owning EditMyInfoActivityBack: any click, from whichever view it is
 * attached to, opens dialog id 2.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackNotGoodAtClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackNotGoodAtClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 2 );
	}
}
