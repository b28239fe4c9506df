/*
 * Starts AreaSelectActivity with request code 4, so the pick is delivered to this activity's
 * onActivityResult under that code.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * Picks the area (request 4, result extra "location").
 */
final class EditMyInfoBackLocationClickListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackLocationClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.startActivityForResult( new Intent( activity, AreaSelectActivity.class ), 4 );
	}
}
