package com.valratec.eduesfg;

import android.view.View;

final class SaveClickListener2 implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	SaveClickListener2( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.saveCurrentProfile( activity );
	}
}
