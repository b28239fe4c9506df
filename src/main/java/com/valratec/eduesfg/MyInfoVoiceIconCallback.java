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
     * Sets the idle voice icon on the given view; onPlayStart sets the playing one.
     */
    public final void onPlayStop(ImageView imageview)
    {
        imageview.setImageResource(R.drawable.public_voiceshow_normal);
    }

    public final void onPlayStart(ImageView imageview)
    {
        imageview.setImageResource(R.drawable.voice_playing);
    }
}
