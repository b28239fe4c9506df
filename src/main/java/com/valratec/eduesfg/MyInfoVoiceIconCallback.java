package com.valratec.eduesfg;

import android.widget.ImageView;

final class MyInfoVoiceIconCallback
    implements com.valratec.define.VoiceIconCallback
{
    final MyInfoActivity activity;

    MyInfoVoiceIconCallback(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sets the idle voice icon on the given view; setPlayingVoiceIcon sets the playing one.
     */
    public final void setNormalVoiceIcon(ImageView imageview)
    {
        imageview.setImageResource(R.drawable.public_voiceshow_normal);
    }

    public final void setPlayingVoiceIcon(ImageView imageview)
    {
        imageview.setImageResource(R.drawable.voice_playing);
    }
}
