/*
 * Click handler that plays the blog clip. It wraps activity.voicePath and the clicked view, which
 * must be an ImageView or the cast fails, in an ImageTask, then sends it as message 256 to
 * WriteBlogActivity.handler.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class BlogVoicePlayClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogVoicePlayClickListener(WriteBlogActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    String s = activity.voicePath;
    Message localMessage = new Message();
    ImageTask task = new ImageTask(s, (ImageView)paramView);
    localMessage.what = 256;
    localMessage.obj = task;
    WriteBlogActivity.handler.sendMessage(localMessage);
  }
}
