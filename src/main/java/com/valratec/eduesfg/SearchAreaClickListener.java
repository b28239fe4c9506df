/*
 * Starts AreaSelectActivity for a result; SearchActivity's onActivityResult must match request
 * code 4 to take the chosen area.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * SearchActivity: pick the area (request 4, result extra "location").
 */
final class SearchAreaClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchAreaClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, AreaSelectActivity.class), 4);
	}
}
