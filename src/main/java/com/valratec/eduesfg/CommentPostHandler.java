/*
 * Main-thread handler for WriteCommentActivity that turns numeric message codes into UI. 665 opens
 * a progress dialog; 768 and 769 close it, show a toast and finish with a feedback extra; 770
 * picks a level image; 771 warns about empty content; and 256 starts clip playback. Codes not
 * listed are ignored. 768 and 769 need the progressDialog that an earlier 665 created.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.define.ImageTask;
import com.valratec.define.VoicePlayerManager;

final class CommentPostHandler
  extends Handler
{
	final WriteCommentActivity activity;
	CommentPostHandler(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 665)
    {
    	activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "正在提交数据...", true);
    	// The dialog can't be closed with back, so it stays until a 768 or 769 dismisses it.
    	activity.progressDialog.setCancelable(false);
    }
    else if (paramMessage.what == 768)
    {
    	activity.progressDialog.dismiss();
      Toast.makeText(activity, "发布成功!", Toast.LENGTH_LONG).show();
      Bundle localBundle = new Bundle();
      localBundle.putString("feedback", "success");
      Intent localIntent = new Intent();
      localIntent.putExtras(localBundle);
      // Success and failure both return RESULT_OK and are told apart by the feedback extra.
      activity.setResult(Activity.RESULT_OK, localIntent);
      activity.finish();
    }
    else if (paramMessage.what == 769)
    {
    	activity.progressDialog.dismiss();
      // For 769, obj must be the String shown in the toast.
      String str = (String)paramMessage.obj;
      Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
      Bundle localBundle = new Bundle();
      // The value is spelled "faile", and a caller must compare against that exact string.
      localBundle.putString("feedback", "faile");
      Intent localIntent = new Intent();
      localIntent.putExtras(localBundle);
      activity.setResult(Activity.RESULT_OK, localIntent);
      activity.finish();
    }
    else 
    	if (paramMessage.what == 770)
      {
    	// For 770, obj must be a Double. The thresholds 28.5, 29.0 and 29.5 split it into four
    	// images; for example, 28.7 gives voice_show2 and 30 gives voice_show4.
    	double d = ((Double)paramMessage.obj).doubleValue();
        if (d < 28.5D)
        	activity.voiceShowView.setImageResource(R.drawable.voice_show1);
        else if ((d >= 28.5D) && (d < 29.0D))
        	activity.voiceShowView.setImageResource(R.drawable.voice_show2);
        else if ((d >= 29.0D) && (d < 29.5D))
        	activity.voiceShowView.setImageResource(R.drawable.voice_show3);
        else if (d >= 29.5D)
        	activity.voiceShowView.setImageResource(R.drawable.voice_show4);
      }
    else
    	if (paramMessage.what == 771)
    		Toast.makeText(activity, "发布内容不能为空!", Toast.LENGTH_SHORT).show();
    else
    	if (paramMessage.what == 256)
        {
	      // For 256, obj must be an ImageTask holding the clip path and the icon view.
	      ImageTask task = (ImageTask)paramMessage.obj;
	      String str = task.getPath();
	      ImageView localImageView = task.getImageView();
	      VoicePlayerManager localVoicePlayerManager = VoicePlayerManager.getInstance();
	      // The icon switches to playing before play is called with voiceIconCallback.
	      localImageView.setImageResource(R.drawable.voice_playing);
	      localVoicePlayerManager.play(str, -1, localImageView, activity.voiceIconCallback);
        }
  }
}
