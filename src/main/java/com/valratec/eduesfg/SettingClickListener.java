/*
 * Uses its TabMoreActivity only to build an explicit Intent with no extras and start
 * SettingPreferenceActivity from it.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "设置": opens SettingPreferenceActivity.
 */
final class SettingClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	SettingClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.startActivity( new Intent( activity, SettingPreferenceActivity.class ) );
	}
}
