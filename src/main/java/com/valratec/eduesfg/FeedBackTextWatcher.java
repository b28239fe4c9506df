/*
 * Text watcher on the feedback box that updates the character counter and cuts input back to 300
 * characters. onTextChanged stores the new text, and then afterTextChanged reads it to decide
 * whether to cut.
 */
package com.valratec.eduesfg;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher
{
	/**
	 * Cursor range captured on each change and used to find the characters to remove.
	 */
	private int selectionEnd;
	private int selectionStart;

	final FeedBackActivity activity;

	private CharSequence lastText;

	FeedBackTextWatcher( FeedBackActivity paramFeedBackActivity )
	{
		this.activity = paramFeedBackActivity;
	}

	@Override
	public final void afterTextChanged( Editable paramEditable )
	{
		// i is the length before trimming, so i - 300 is the number of characters to remove.
		int i = paramEditable.length();
		// The counter shows the current length, which can exceed 300 until the trim below.
		this.activity.countText.setText( String.valueOf( i ) );
		this.selectionStart = this.activity.contentEdit
				.getSelectionStart();
		this.selectionEnd = activity.contentEdit.getSelectionEnd();
		// lastText is set in onTextChanged, which runs before afterTextChanged.
		if ( lastText.length() > 300 )
		{
			// Past 300 characters the excess before the cursor is removed, e.g. cursor 301
			// deletes range 300 to 301, and five pasted onto 299 at cursor 304 delete 300 to 304.
			paramEditable.delete( selectionStart - ( i - 300 ),
					selectionEnd );
			int j = this.selectionStart - ( i - 300 );
			// setText runs this watcher again on the trimmed text. At 300 characters the length
			// check does not pass, so no further trim happens.
			this.activity.contentEdit.setText( paramEditable );
			// The cursor is put back where the removed characters were.
			this.activity.contentEdit.setSelection( j );
		}
	}

	@Override
	public final void beforeTextChanged( CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3 )
	{
	}

	@Override
	public final void onTextChanged( CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3 )
	{
		this.lastText = paramCharSequence;
	}
}
