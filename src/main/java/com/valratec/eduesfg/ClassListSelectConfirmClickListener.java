/*
 * Builds the result from the activity's rows and its selected ids, sets RESULT_OK and closes the
 * picker.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.define.BlogItem;

/**
 * Returns the chosen class to WriteBlogActivity: "classid" = its tid and "feedback" = "[name]" +
 * the text without an earlier [class]; with no class ticked, classid "" and the text unchanged.
 */
final class ClassListSelectConfirmClickListener implements View.OnClickListener {
	final ClassListSelectActivity activity;

	ClassListSelectConfirmClickListener(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("feedback", activity.editContent);
		bundle.putString("classid", "");
		// Every row is scanned, so if several ids were selected, the last matching row wins both
		// extras because each match overwrites them.
		for (Object row : activity.items) {
			BlogItem item = (BlogItem) row;
			if (activity.selected.contains(item.getId())) {
				// stripBrackets always runs on the original editContent, so earlier matches in
				// this loop do not stack their brackets.
				bundle.putString("feedback", "[" + item.getName() + "]" + ClassListSelectActivity.stripBrackets(activity.editContent));
				bundle.putString("classid", item.getId());
			}
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		activity.finish();
	}
}
