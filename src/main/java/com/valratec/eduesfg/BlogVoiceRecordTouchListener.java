/*
 * Records blog voice clips from touches on the recordvoice view, using WriteBlogActivity's
 * recorder, timestamps and voice views as shared state. On press it stops playback, shows the
 * recording dialog, clears the recorder and takes the start time before calling startRecording. On
 * release it works out the length in whole seconds and either drops the clip or shows it with that
 * length.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**
 * Press-and-hold recording for the blog editor. ACTION_DOWN starts recording; ACTION_UP (or a
 * cancelled gesture) stops it and checks the length.
 */
final class BlogVoiceRecordTouchListener
  implements View.OnTouchListener
{
	final WriteBlogActivity activity;
  BlogVoiceRecordTouchListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  /**
   * The marker byte is ignored; this builds the same listener as the other constructor.
   */
  BlogVoiceRecordTouchListener(WriteBlogActivity activity, byte marker){
	  this(activity);
  }
@Override
public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Only the recordvoice view is handled; touches on other ids do nothing but are still
    // consumed.
    switch (paramView.getId())
    {
    case R.id.recordvoice:
    	// Only down, up and ACTION_CANCEL are handled; a cancel ends the recording as up does.
    	if (paramMotionEvent.getAction()==MotionEvent.ACTION_DOWN)
    	{
			 WriteBlogActivity.stopPlayer(activity);
    		 WriteBlogActivity.showRecordingDialog(activity);
    		 WriteBlogActivity.clearRecorder(activity);
    		//记录开始录音时间
				 activity.voiceStartDate=new Date();
				 // The start time is taken before startRecording, so setup time counts toward the
				 // clip length.
				 activity.voiceStartTime=activity.voiceStartDate.getTime();
				 System.out.println("当前时间为1："+activity.voiceStartTime);
    		 activity.startRecording();
    		 activity.voiceShowView.setVisibility(View.VISIBLE);
    		 activity.voicePlaying=true;
    		 activity.voiceIconView.setVisibility(View.INVISIBLE);
    		 activity.voiceLayout.setVisibility(View.INVISIBLE);
    	}
    	else if (paramMotionEvent.getAction()==MotionEvent.ACTION_UP || paramMotionEvent.getAction()==MotionEvent.ACTION_CANCEL)
    	{
    		// A release while recording is false does nothing.
    		if(activity.recording)
    		{
    			WriteBlogActivity.dismissDialog(activity);
    			// If recording is set but no recorder exists, only a toast shows and nothing is
    			// stopped.
    			if(activity.recorder!=null)
    			{
    				//记录结束录音时间
    				activity.voiceEndDate=new Date();
    				activity.voiceEndTime=activity.voiceEndDate.getTime();
    				System.out.println("当前时间为2："+activity.voiceEndTime); 
    				// Integer division truncates milliseconds to whole seconds. For example, 999
    				// ms gives 0 and the clip is dropped, while 1999 ms gives 1 and the clip is
    				// kept.
    				activity.voiceDuration=(activity.voiceEndTime-activity.voiceStartTime)/1000;
    	            System.out.println("时间差为："+activity.voiceDuration+"秒"); 
    	            if(activity.voiceDuration<1)
    	            {
    	          try
    	          {
    	    		Thread.sleep(500L);
    	    	  }
    	    	 catch(InterruptedException e)
    			  {
    				  e.printStackTrace();
    			  }
    	    	  activity.voicePlaying=false;
             	 // stop comes before release, and clearRecorder runs only after both.
             	 activity.recorder.stop();
         	     activity.recorder.release();
         	     WriteBlogActivity.clearRecorder(activity);
         	     activity.voiceShowView.setVisibility(View.INVISIBLE);
             	  activity.voiceIconView.setVisibility(View.INVISIBLE);
         		activity.voiceLayout.setVisibility(View.INVISIBLE);
         		activity.recordVoiceLayout.setVisibility(View.GONE);
         		    // Both values are emptied, so BlogVoicePlayClickListener sends "" as the path
         		    // after a dropped clip.
         		    activity.voicePath="";
             		activity.audioTime="";
             		Toast.makeText(activity, "您的录音时间过短", Toast.LENGTH_SHORT).show();
    	            }
             	else
             	{
             	  activity.voicePlaying=false;
             	  activity.recorder.stop();
             	  activity.recorder.release();
             	  WriteBlogActivity.clearRecorder(activity);
             	  activity.voiceShowView.setVisibility(View.INVISIBLE);
             	  activity.voiceIconView.setVisibility(View.VISIBLE);
             	  activity.voiceLayout.setVisibility(View.VISIBLE);
             	  activity.recordVoiceLayout.setVisibility(View.GONE);
             		// The shown length is the truncated seconds with a '' suffix; for example, 3
             		// shows as 3''.
             		activity.audioTime=String.valueOf(activity.voiceDuration);
             		activity.voiceTimeView.setText(activity.audioTime+"''");
             	}
    			}
    			else
    				Toast.makeText(activity, "录音过快", Toast.LENGTH_LONG).show();
    		}
    	}
    	break;
    }
    // Returning true consumes the down event, so the up and cancel events for the gesture come
    // back here.
    return true;
  }
}
