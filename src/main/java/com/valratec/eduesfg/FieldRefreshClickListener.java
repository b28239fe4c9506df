/*
 * On click, reloads the field list through loadData unless the activity's refreshing flag is set,
 * in which case a toast asks the user to wait.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/*
 * 下拉刷新事件
 */
final class FieldRefreshClickListener implements View.OnClickListener
{
	final FieldListSelectActivity activity;

	FieldRefreshClickListener( FieldListSelectActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		if ( !( this.activity.refreshing ) )
		{

			this.activity.loadData();
		}
		else
		{
			Toast.makeText( this.activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
