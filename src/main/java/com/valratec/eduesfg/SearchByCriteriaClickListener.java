/*
 * Rebuilds activity.criteria from the form on every tap, then either posts a prompt to
 * SearchActivity.handler or opens the results with type 0.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchActivity: search users by the chosen criteria; with no age, area or field chosen it says so.
 */
final class SearchByCriteriaClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchByCriteriaClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.criteria = SearchActivity.buildCriteria(activity);
		// Sex, education and identity are not checked, so a search on those alone is refused.
		if (activity.criteria.getAge().equals("") && activity.criteria.getArea().equals("")
				&& activity.criteria.getField().equals(""))
			SearchActivity.handler.obtainMessage(0, "请选择年龄、地区或擅长领域再搜索").sendToTarget();
		else
			SearchActivity.openSearchResult(activity, 0);
	}
}
