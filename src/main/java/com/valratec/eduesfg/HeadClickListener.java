package com.valratec.eduesfg;

import android.view.View;

final class HeadClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	HeadClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.showHeadImageDialog( activity );
	}
}
