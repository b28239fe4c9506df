/*
 * Shows the comment length in countText and keeps the text to 300 characters. onTextChanged saves
 * the new text, and afterTextChanged, which runs after it, removes the character before the cursor
 * when that text is longer than 300.
 */
package com.valratec.eduesfg;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextLimitWatcher
  implements TextWatcher
{
	final WriteCommentActivity activity;
  private int selectionStart;
  private CharSequence lastText;
  private int selectionEnd;
  CommentTextLimitWatcher(WriteCommentActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void afterTextChanged(Editable paramEditable)
  {
    int i = paramEditable.length();
    activity.countText.setText(String.valueOf(i));
    this.selectionStart = activity.contentEdit.getSelectionStart();
    this.selectionEnd = activity.contentEdit.getSelectionEnd();
    // For example, typing a 301st character at the end gives a cursor at 301, so delete(300, 301)
    // removes it.
    if (lastText.length() > 300)
    {
      paramEditable.delete(this.selectionStart - 1, this.selectionEnd);
      int j = this.selectionEnd;
      // setText calls this watcher again, and that pass sees 300 characters and deletes nothing.
      activity.contentEdit.setText(paramEditable);
      activity.contentEdit.setSelection(j);
    }
  }
  @Override
public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
  @Override
public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    lastText = paramCharSequence;
  }
}
