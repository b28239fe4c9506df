/*
 * Only afterTextChanged acts: it copies the current length into activity.countText and trims input
 * past 300 characters.
 */
package com.valratec.eduesfg;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the repost text and keeps it to 300 characters (as FeedBackTextWatcher does for feedback).
 */
final class ResendBlogTextWatcher implements TextWatcher {
	final ResendBlogActivity activity;

	ResendBlogTextWatcher(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.countText.setText(String.valueOf(editable.length()));
		if (editable.length() > 300) {
			int end = activity.contentEdit.getSelectionEnd();
			// Removes the character just before the cursor. For example, typing a 301st character
			// at the end deletes it again; the delete calls afterTextChanged again, which then
			// shows 300.
			editable.delete(end - 1, end);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
