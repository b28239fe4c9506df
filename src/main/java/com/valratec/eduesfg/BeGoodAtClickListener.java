package com.valratec.eduesfg;

import android.view.View;

final class BeGoodAtClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	BeGoodAtClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 1 );
	}
}
