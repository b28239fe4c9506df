/*
 * Reads beGoodAtChecked, which SpecialtyChoiceListener has filled, and the begoodat string array,
 * which runs in the same order.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * SearchActivity: writes the checked fields, space-separated, into the field text.
 */
final class SpecialtyConfirmListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;

	SpecialtyConfirmListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] fields = activity.getResources().getStringArray(R.array.begoodat);
		String text = "";
		// Matches fields to checkbox positions. For example, with boxes 0 and 2 checked the text
		// is fields[0] + " " + fields[2]; with none checked it is empty.
		for (int i = 0; i < activity.beGoodAtChecked.length; i++)
			if (activity.beGoodAtChecked[i])
				text = text.equals("") ? fields[i] : text + " " + fields[i];
		activity.beGoodAtText.setText(text);
	}
}
