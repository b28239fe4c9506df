/*
 * On back, asks for confirmation when the draft has non-blank text, an image path or a voice path,
 * and otherwise closes the page.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogBackClickListener implements View.OnClickListener {
	final WriteBlogActivity activity;

	WriteBlogBackClickListener(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (activity.contentEdit.getText().toString().trim().length() > 0
				|| activity.imagePath != null
				|| !activity.voicePath.equals("")) {
			activity.showCancelDialog();
		} else {
			activity.finish();
		}
	}
}
