/*
 * Starts a refresh when tapped unless one is already pending, in which case it shows a short wait
 * toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class FirstRefreshClickListener implements android.view.View.OnClickListener{
	
	final FirstFieldListSelectActivity activity;
	FirstRefreshClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// FirstLoadHandler clears refreshing as soon as any reply arrives.
		if(activity.refreshing == false) //not on refresh
		{
			activity.refresh();
			activity.refreshing = true;
		}
		else
		{
			Toast.makeText(activity, "正在获取数据中,请稍后操作",Toast.LENGTH_SHORT).show();
		}
	}
}
