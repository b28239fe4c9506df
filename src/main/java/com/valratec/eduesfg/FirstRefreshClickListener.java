package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class FirstRefreshClickListener implements android.view.View.OnClickListener{
	
	final FirstFieldListSelectActivity activity2;
	FirstRefreshClickListener(
			FirstFieldListSelectActivity activity1
			)
	{
		activity2 = activity1;
	}
	@Override
	public final void onClick(View view) {
		// Blocks a second refresh while one is running. The load handler sets refreshing back to
		// false when a result arrives.
		if(activity2.refreshing == false) //not on refresh
		{
			activity2.refresh();
			activity2.refreshing = true;
		}
		else
		{
			Toast.makeText(activity2, "正在获取数据中,请稍后操作",Toast.LENGTH_SHORT).show();
		}
	}
}
