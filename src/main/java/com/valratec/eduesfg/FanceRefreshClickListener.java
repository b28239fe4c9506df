/*
 * Refresh click handler that starts a full reload through loadData, unless the activity's
 * refreshing flag shows a load is still pending; in that case it only toasts a wait message.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/*
 * 下拉刷新
 */
final class FanceRefreshClickListener implements View.OnClickListener
{
	final FanceActivity activity;

	FanceRefreshClickListener( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void onClick( View paramView )
	{
		// This guards against a second load while one is running; FanceResultHandler clears the flag on
		// every reply.
		if ( !( this.activity.refreshing ) )
		{

			this.activity.loadData();
			// The flag is set after loadData returns.
			this.activity.refreshing = true;
		}
		else
		{
			Toast.makeText( this.activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT ).show();
		}
	}
}
