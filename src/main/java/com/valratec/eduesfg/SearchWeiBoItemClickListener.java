/*
 * Hands the tap to ClassWeiBoItemClickListener.open with the list and position, so both post lists
 * open a tapped row the same way.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * SearchWeiBoActivity: the tapped post opens in MainItemViewActivity.
 */
final class SearchWeiBoItemClickListener implements AdapterView.OnItemClickListener {
	final SearchWeiBoActivity activity;

	SearchWeiBoItemClickListener(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassWeiBoItemClickListener.open(activity, parent, position);
	}
}
