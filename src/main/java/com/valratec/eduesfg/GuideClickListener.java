/*
 * Holds the ScrollViewActivity and finishes it on any click, keeping no other state.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * The guide's last-page button: closes the guide.
 */
final class GuideClickListener implements View.OnClickListener
{
	final ScrollViewActivity activity;

	GuideClickListener( ScrollViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.finish();
	}
}
