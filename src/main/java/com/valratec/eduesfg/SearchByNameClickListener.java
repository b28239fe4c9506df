/*
 * Rebuilds activity.criteria from the form, then either posts a prompt to SearchActivity.handler
 * or opens the results.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchActivity: search users by name (type 300).
 */
final class SearchByNameClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchByNameClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.criteria = SearchActivity.buildCriteria(activity);
		// trim() rejects a name of only spaces; for example, "  " posts the prompt.
		if (activity.criteria.getName().trim().equals(""))
			SearchActivity.handler.obtainMessage(0, "请输入要查找的用户名").sendToTarget();
		else
			SearchActivity.openSearchResult(activity, 300);
	}
}
