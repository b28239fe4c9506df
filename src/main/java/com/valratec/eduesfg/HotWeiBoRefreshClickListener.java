/*
 * Refresh button handler: it sets the shared voice player's row position to -1 and then starts a
 * refresh through HotWeiBoActivity.startRefresh.
 */
package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class HotWeiBoRefreshClickListener implements View.OnClickListener {

    final HotWeiBoActivity activity;

    HotWeiBoRefreshClickListener(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        VoicePlayerManager mgr = VoicePlayerManager.getInstance();
        mgr.setPosition(-1);
        HotWeiBoActivity.startRefresh(activity);
    }
}
