package com.valratec.eduesfg;

import android.view.View;

final class IntentionClickListener2 implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	IntentionClickListener2( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.showDialog( 3 );
	}
}
