/*
 * Starts AboutActivity from TabMoreActivity on every click; nothing is passed along and no result
 * is expected.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "关于": opens AboutActivity.
 */
final class AboutClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	AboutClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.startActivity( new Intent( activity, AboutActivity.class ) );
	}
}
