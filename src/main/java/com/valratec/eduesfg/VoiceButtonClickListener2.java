package com.valratec.eduesfg;

import android.view.View;

final class VoiceButtonClickListener2 implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	VoiceButtonClickListener2( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		activity.recordLayout.setVisibility( View.VISIBLE );
		activity.voiceButton.setText( "取消语音签名" );
	}
}
