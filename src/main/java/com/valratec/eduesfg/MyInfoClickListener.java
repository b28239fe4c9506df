/*
 * Row click handler on TabMoreActivity that starts MyInfoActivity with a plain explicit Intent
 * that carries no extras.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "个人信息": opens MyInfoActivity.
 */
final class MyInfoClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	MyInfoClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.startActivity( new Intent( activity, MyInfoActivity.class ) );
	}
}
