/*
 * Click handler that plays the activity's voiceFilePath through the shared VoicePlayerManager
 * instance, passing voiceIcon and voiceIconCallback so the icon reflects playback.
 */
package com.valratec.eduesfg;

import android.view.View;
import com.valratec.define.VoicePlayerManager;

final class EditMyInfoBackVoiceIconListener implements View.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackVoiceIconListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		VoicePlayerManager.getInstance().play( activity.voiceFilePath, -1, activity.voiceIcon,
				activity.voiceIconCallback );
	}
}
