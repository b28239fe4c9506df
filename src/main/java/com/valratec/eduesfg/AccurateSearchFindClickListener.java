/*
 * Builds the search condition from the form. When the keyword is blank it posts a prompt to the
 * static searchHandler as message 0; otherwise it starts the search.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * AccurateSearchActivity: searches users (type 300) or posts (any other type) by keyword, as the radio group says.
 */
final class AccurateSearchFindClickListener implements View.OnClickListener {
	final AccurateSearchActivity activity;

	AccurateSearchFindClickListener(AccurateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchCondition = AccurateSearchActivity.buildSearchCondition(activity);
		// Because of trim, a keyword made only of spaces counts as blank.
		if (activity.searchCondition.getKeyword().trim().equals(""))
			AccurateSearchActivity.searchHandler.obtainMessage(0, "请输入搜索关键字").sendToTarget();
		else
			AccurateSearchActivity.startSearch(activity,
					activity.searchRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonuser ? 300 : 0);
	}
}
