/*
 * Opens AreaSelectActivity when clicked, using startActivityForResult with request code 4 so the
 * chosen area returns to the AccurateSearchActivity that owns this listener.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/*
 * 地区选择点击事件
 */
final class AreaSelectClickListener implements View.OnClickListener
{
	final AccurateSearchActivity activity;

	AreaSelectClickListener( AccurateSearchActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		Intent intent = new Intent();
		intent.setClass( this.activity, AreaSelectActivity.class );
		this.activity.startActivityForResult( intent, 4 );
	}
}
