/*
 * Writes each checkbox change into activity.beGoodAtChecked, which SpecialtyConfirmListener reads
 * later.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * SearchActivity: remembers each checked field of the "擅长领域" dialog.
 */
final class SpecialtyChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SearchActivity activity;

	SpecialtyChoiceListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the item index, so the array must be at least as long as the dialog's item
		// list.
		activity.beGoodAtChecked[which] = isChecked;
	}
}
