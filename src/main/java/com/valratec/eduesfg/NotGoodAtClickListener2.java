package com.valratec.eduesfg;

import android.view.View;

final class NotGoodAtClickListener2 implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	NotGoodAtClickListener2( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 2 );
	}
}
