/*
 * Touch listener that, on any event, hides the record panel and resets the voice button label.
 * Returning false leaves the event to the view's own handling.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;

final class EditMyInfoBackScrollTouchListener implements View.OnTouchListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackScrollTouchListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch( View paramView, MotionEvent paramMotionEvent )
	{
		activity.recordLayout.setVisibility( View.INVISIBLE );
		activity.voiceButton.setText( "语音签名" );
		return false;
	}
}
