/*
 * Drives a voice-signature recording from touch events on the view with id recordvoice. Finger
 * down shows the recording dialog, calls clearRecorder, stamps the start time, calls
 * startRecording and hides the playback icon and layout. Finger up or cancel, while the activity's
 * recording flag is set, dismisses the dialog and measures whole seconds since the start. It then
 * stops, releases and clears the recorder, and either keeps the clip and shows its length or
 * discards it. All state lives in EditMyInfoActivityBack fields, so a down event must come before
 * the matching up.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**
 * Press-and-hold recorder for the voice signature: recording starts on finger down and ends on
 * finger up or when the gesture is cancelled.
 */
final class EditMyInfoBackRecordTouchListener implements View.OnTouchListener
{
	/**
	 * Owning screen; every view, timestamp and recorder field read or written here belongs to it.
	 */
	final EditMyInfoActivityBack activity;

	EditMyInfoBackRecordTouchListener( EditMyInfoActivityBack paramEditMyInfoActivityBack )
	{
		this.activity = paramEditMyInfoActivityBack;
	}

	/**
	 * The byte argument is ignored; this only forwards to the constructor above.
	 */
	EditMyInfoBackRecordTouchListener( EditMyInfoActivityBack paramEditMyInfoActivityBack, byte b )
	{
		this( paramEditMyInfoActivityBack );
	}

	@Override
	public final boolean onTouch( View paramView, MotionEvent paramMotionEvent )
	{
		// Only the recordvoice view is handled; events from any other view skip the switch and
		// still return true.
		switch ( paramView.getId() )
		{
			case R.id.recordvoice:

				// ACTION_UP and ACTION_CANCEL end the recording alike.
				if ( paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN )
				{
					EditMyInfoActivityBack.showRecordingDialog( activity );
					EditMyInfoActivityBack.clearRecorder( activity );
					activity.recordStartDate = new Date();
					long time = activity.recordStartDate.getTime();
					// The start time in milliseconds is what the duration is later measured
					// against.
					activity.recordStartMillis = time;
					System.out.println( "当前时间为1：" + time );
					this.activity.startRecording();
					// During recording voiceShowView is shown and voicePlaying is true. The
					// playback icon and layout stay hidden until a kept clip brings them back.
					this.activity.voiceShowView.setVisibility( View.VISIBLE );
					this.activity.voicePlaying = true;
					this.activity.voiceIcon.setVisibility( View.INVISIBLE );
					this.activity.voiceLayout.setVisibility( View.INVISIBLE );
				}
				else if ( paramMotionEvent.getAction() == MotionEvent.ACTION_UP || paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL )// 松开录音
				{
					// An ACTION_UP with no recording in progress changes nothing except that true
					// is still returned.
					if ( activity.recording )
					{
						EditMyInfoActivityBack.dismissRecordingDialog( activity );
						// With a null recorder nothing is stopped or released; only the long toast
						// is shown before the button label is reset.
						if ( activity.recorder != null )
						{
							// recordDurationMillis is given the raw end timestamp, not a span; the
							// seconds value is kept in recordEndMillis below.
							activity.recordEndDate = new Date();
							long time2 = activity.recordEndDate.getTime();
							// 当前时间
							activity.recordDurationMillis = time2;
							System.out
									.println( "当前时间为2：" + time2 );
							// Integer division keeps whole seconds only, e.g. 1500 ms gives 1 and
							// 999 ms gives 0.
							long dur = (time2 - activity.recordStartMillis)
									/ 1000;
							// 当前时间-开始录制的时间
							// 得到秒级的录制时间
							activity.recordEndMillis = dur;
							System.out.println( "时间差为：" + dur + "秒" );
							// Recordings of at least one second are kept and their length is
							// shown.
							if ( activity.recordEndMillis >= 1 )
							{
								activity.voicePlaying = false;
								// The recorder is stopped and released before clearRecorder runs.
								// The playback icon and layout then reappear, and the record panel
								// hides.
								activity.recorder.stop();
								activity.recorder.release();
								EditMyInfoActivityBack.clearRecorder( activity );
								this.activity.voiceShowView.setVisibility( View.INVISIBLE );

								this.activity.voiceIcon.setVisibility( View.VISIBLE );
								this.activity.voiceLayout.setVisibility( View.VISIBLE );
								this.activity.recordLayout.setVisibility( View.INVISIBLE );
								// The label shows seconds followed by two quotes, e.g. "3''".
								this.activity.audioDuration = String
										.valueOf( activity.recordEndMillis );
								this.activity.voiceTimeText
										.setText( this.activity.audioDuration
												+ "''" );
							}
							else
							{
								try
								{
									// Under one second the recorder is waited on for half a second
									// before it is stopped.
									Thread.sleep( 500 );
								}
								catch ( InterruptedException e )
								{
									e.printStackTrace();
								}
								// Unlike the kept case, the playback icon and layout stay hidden,
								// so nothing is offered for playback after a discarded clip.
								this.activity.voicePlaying = false;
								this.activity.recorder.stop();
								this.activity.recorder.release();
								EditMyInfoActivityBack.clearRecorder( activity );
								this.activity.voiceShowView.setVisibility( View.INVISIBLE );
								// 播放没显示
								this.activity.voiceIcon.setVisibility( View.INVISIBLE );
								this.activity.voiceLayout.setVisibility( View.INVISIBLE );
								this.activity.recordLayout.setVisibility( View.INVISIBLE );
								// A too-short recording is discarded by clearing both the file
								// path and the duration.
								this.activity.voiceFilePath = "";
								this.activity.audioDuration = "";

								Toast.makeText( this.activity, "您的录音时间过短", Toast.LENGTH_SHORT )
										.show();
							}
						}
						else
						{
							Toast.makeText( this.activity, "录音过快", Toast.LENGTH_LONG ).show();
						}

						// The label is reset on every finished gesture that had recording set,
						// whether the clip was kept, discarded or had no recorder.
						this.activity.voiceButton.setText( "语音签名" );

					}
				}
		}
		// Returning true for every event keeps the ACTION_UP for this view coming after
		// ACTION_DOWN.
		return true;
	}
}
