/*
 * On a tap, sets the shared voice player position to -1 and then asks the activity to refresh its
 * recommend list.
 */
package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class RecommendRefreshClickListener
    implements android.view.View.OnClickListener
{

    RecommendRefreshClickListener(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        VoicePlayerManager.getInstance().setPosition(-1);
        activity.refresh();
    }

    final WeiBoRecommendActivity activity;
}
