/*
 * Works like the find button but always searches users; a blank keyword posts the prompt to
 * searchHandler instead.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * AccurateSearchActivity: searches users by keyword (type 300).
 */
final class AccurateSearchFriendsClickListener implements View.OnClickListener {
	final AccurateSearchActivity activity;

	AccurateSearchFriendsClickListener(AccurateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The condition is rebuilt from the form on every click and kept on the activity.
		activity.searchCondition = AccurateSearchActivity.buildSearchCondition(activity);
		if (activity.searchCondition.getKeyword().trim().equals(""))
			AccurateSearchActivity.searchHandler.obtainMessage(0, "请输入搜索关键字").sendToTarget();
		else
			AccurateSearchActivity.startSearch(activity, 300);
	}
}
