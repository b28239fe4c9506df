package com.valratec.eduesfg;

import android.view.View;

final class FirstFooterClickListener implements android.view.View.OnClickListener {
	
	final FirstFieldListSelectActivity activity2;
	FirstFooterClickListener(
			FirstFieldListSelectActivity activity1
			)
	{
		activity2 = activity1;
	}
	@Override
	public final void onClick(View view) {
		activity2.loadMoreText.setVisibility(View.INVISIBLE);
		activity2.moreProgressBar.setVisibility(View.VISIBLE);
		// loadingMore is true after a page loaded, so the tap fetches the next page. After a
		// failure it reloads from the start.
		if(activity2.loadingMore == true)
		{
			activity2.loadMore();
		}
		else
		{
			activity2.refresh();
		}
	}
}
