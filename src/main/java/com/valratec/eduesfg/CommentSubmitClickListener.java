/*
 * Submit button that stops any voice playback, copies the editor text into activity.content on the
 * UI thread, and then starts CommentSubmitThread to run sendComment.
 */
package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class CommentSubmitClickListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	CommentSubmitClickListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    VoicePlayerManager.getInstance().stop(-1);
    activity.content = activity.contentEdit.getText().toString();
    new CommentSubmitThread(this).start();
  }
}
