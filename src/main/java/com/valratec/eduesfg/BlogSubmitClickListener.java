package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class BlogSubmitClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogSubmitClickListener(WriteBlogActivity activity)
  {
	  this.activity=activity;
  }
@Override
public void onClick(View paramView)
  {
    // Stops any playing voice before submitting.
    VoicePlayerManager.getInstance().stop(-1);
    activity.content = activity.contentEdit.getText().toString();
    // typeId must be non-null. When it is empty, showClassPrompt runs instead of the upload thread.
    if (!activity.typeId.equals(""))
    	new BlogSubmitThread(this).start();
    else
      WriteBlogActivity.showClassPrompt(activity);
  }
}
