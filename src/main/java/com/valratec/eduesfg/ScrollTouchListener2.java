package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener2 implements View.OnTouchListener
{
	final EditMyInfoActivityBack activity;

	ScrollTouchListener2( EditMyInfoActivityBack activity )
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
