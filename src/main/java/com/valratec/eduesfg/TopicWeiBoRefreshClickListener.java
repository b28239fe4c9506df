/*
 * Click handler for the topic feed's refresh button, holding TopicWeiBoActivity so it can pass it
 * to the static refreshWeibo; the shared VoicePlayerManager singleton is touched first.
 */
package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class TopicWeiBoRefreshClickListener implements View.OnClickListener {
    TopicWeiBoRefreshClickListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the voice position to -1 and then reloads the newest posts from the start.
     */
    public final void onClick(View v) {
        VoicePlayerManager.getInstance().setPosition(-1);
        TopicWeiBoActivity.refreshWeibo(activity);
    }

    final TopicWeiBoActivity activity;
}
