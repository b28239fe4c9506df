/*
 * Click handler that plays the comment clip. It sends message 256 to
 * WriteCommentActivity.messageHandler with an ImageTask of activity.audioPath and the clicked
 * view, which must be an ImageView. CommentPostHandler's 256 branch plays such a task.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class CommentVoicePlayClickListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	CommentVoicePlayClickListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    String str = activity.audioPath;
    Message localMessage = new Message();
    ImageTask task = new ImageTask(str, (ImageView)paramView);
    localMessage.what = 256;
    localMessage.obj = task;
    WriteCommentActivity.messageHandler.sendMessage(localMessage);
  }
}
