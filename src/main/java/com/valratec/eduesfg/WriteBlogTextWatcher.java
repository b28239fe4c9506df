/*
 * Shows the running character count and cuts the text back when it passes 300 characters, using
 * the text captured in onTextChanged.
 */
package com.valratec.eduesfg;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑框文字监听
 */
final class WriteBlogTextWatcher implements TextWatcher {
	final WriteBlogActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;

	WriteBlogTextWatcher(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		final int number = editable.length();
		this.activity.countView.setText(number + "");

		this.selectionStart = this.activity.contentEdit.getSelectionStart();
		this.selectionEnd = this.activity.contentEdit.getSelectionEnd();

		// Removes the character just before the cursor: typing a 301st character at the end gives
		// start and end 301, so delete(300, 301) returns the text to 300.
		if (this.lastText.length() > 300) {
			editable.delete(this.selectionStart - 1, this.selectionEnd);
			// delete 会再次触发本监听, 此时 selectionEnd 已是删除后的光标位置
			final int selection = this.selectionEnd;
			this.activity.contentEdit.setText(editable);
			this.activity.contentEdit.setSelection(selection);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence charSequence,
			final int start, final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence charSequence,
			final int start, final int before, final int count) {
		// Kept for afterTextChanged, which checks its length.
		this.lastText = charSequence;
	}
}
