/*
 * Records comment voice clips from touches on the recordvoice view, using WriteCommentActivity's
 * recorder, timestamps and voice views as shared state. On press it stops playback, shows the
 * recording dialog, clears the recorder and takes the start time before calling startRecording. On
 * release it stops the recorder, then either empties audioPath and audioTime or shows the length
 * in whole seconds.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**
 * Press-and-hold recording for the comment screen. Down starts recording; up (or a cancelled
 * gesture) stops it and keeps or drops the clip by its length.
 */
final class CommentVoiceRecordTouchListener
  implements View.OnTouchListener
{
	final WriteCommentActivity activity;
  CommentVoiceRecordTouchListener(WriteCommentActivity activity)
  {
	  this.activity=activity;
  }
  /**
   * The marker byte is ignored; this builds the same listener as the other constructor.
   */
  CommentVoiceRecordTouchListener(WriteCommentActivity activity, byte marker)
  {
	  this(activity);
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Only the recordvoice view is handled; touches on other ids are still consumed.
    switch (paramView.getId())
    {
    case R.id.recordvoice:
    	if (paramMotionEvent.getAction()==MotionEvent.ACTION_DOWN)
    	{
    		activity.stopPlayback();
			  activity.showRecordingDialog();
			  activity.clearRecorder();
    		 activity.startTime=new Date();
    		 // The start time is taken before startRecording, so setup time counts toward the clip
    		 // length.
    		 activity.elapsedStart=activity.startTime.getTime();
    		 System.out.println("当前时间为1："+activity.elapsedStart);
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
    			// dismissDialog runs before the recorder null check.
    			activity.dismissDialog();
    		
    		// With no recorder, only a toast shows and nothing is stopped.
    		if(activity.recorder!=null)
    			{
    			  activity.endTime=new Date();
    			  activity.elapsedEnd=activity.endTime.getTime();
    				System.out.println("当前时间为2："+activity.elapsedEnd); 
    				// Integer division truncates milliseconds to whole seconds. For example, 999
    				// ms gives 0, a dropped clip, while 2500 ms gives 2.
    				activity.elapsedTotal=(activity.elapsedEnd-activity.elapsedStart)/1000;
    	            System.out.println("时间差为："+activity.elapsedTotal+"秒"); 
    	            if(activity.elapsedTotal<1)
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
             	    activity.recorder.stop();
         	        activity.recorder.release();
         	        activity.clearRecorder();
         	        activity.voiceShowView.setVisibility(View.INVISIBLE);
             	    activity.voiceIconView.setVisibility(View.INVISIBLE);
         		    activity.voiceLayout.setVisibility(View.INVISIBLE);
         		    activity.recordLayout.setVisibility(View.GONE);
         		    // After this, CommentBackClickListener and CommentVoicePlayClickListener see
         		    // "" as audioPath.
         		    activity.audioPath="";
             		activity.audioTime="";
             		Toast.makeText(activity, "您的录音时间过短", Toast.LENGTH_SHORT).show();
    	            }
             	else
             	{
             		activity.voicePlaying=false;
             		activity.recorder.stop();
             		activity.recorder.release();
             		activity.clearRecorder();
             	  activity.voiceShowView.setVisibility(View.INVISIBLE);
             	  activity.voiceIconView.setVisibility(View.VISIBLE);
             	  activity.voiceLayout.setVisibility(View.VISIBLE);
             	  activity.recordLayout.setVisibility(View.GONE);
             	  // The shown length is the truncated seconds with a '' suffix; for example, 2
             	  // shows as 2''.
             	  activity.audioTime=String.valueOf(activity.elapsedTotal);
             	  activity.voiceTimeText.setText(activity.audioTime+"''");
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
