/*
 * Calls the activity's managed showDialog with id 1, so SearchActivity's onCreateDialog must build
 * the field dialog for that id.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchActivity: opens the "擅长领域" dialog.
 */
final class SpecialtyClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SpecialtyClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
