/*
 * Starts MyAccountActivity with an explicit intent, using the held TabMoreActivity as context; the
 * clicked view is ignored, so every view this listener is set on opens the same screen.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * 更多 tab, row "我的账户": opens MyAccountActivity.
 */
final class MyAccountClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	MyAccountClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.startActivity( new Intent( activity, MyAccountActivity.class ) );
	}
}
