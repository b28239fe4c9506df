/*
 * Starts HelpActivity from the held TabMoreActivity on each click. The empty KEY_RECORD extra is
 * sent, but HelpActivity's code never reads it.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "帮助": opens HelpActivity with an empty KEY_RECORD, as the more-classes menu does.
 */
final class HelpClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	HelpClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		Intent intent = new Intent( activity, HelpActivity.class );
		intent.putExtra( "KEY_RECORD", "" );
		activity.startActivity( intent );
	}
}
