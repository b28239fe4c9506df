package com.valratec.eduesfg;

import android.view.View;

final class EditHeadClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditHeadClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		EditMyInfoActivityBack.showHeadImageDialog( activity );
	}
}
