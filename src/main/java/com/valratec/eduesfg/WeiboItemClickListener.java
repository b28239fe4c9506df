package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * SearchWeiBoActivity: the tapped post opens in MainItemViewActivity.
 */
final class WeiboItemClickListener implements AdapterView.OnItemClickListener {
	final SearchWeiBoActivity activity;

	WeiboItemClickListener(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WeiBoItemClickListener.open(activity, parent, position);
	}
}
