/*
 * Click handler that opens the record panel and changes the voice button label;
 * EditMyInfoBackScrollTouchListener undoes both on any touch.
 */
package com.valratec.eduesfg;

import android.view.View;

final class EditMyInfoBackVoiceButtonListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackVoiceButtonListener( EditMyInfoActivityBack activity )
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
