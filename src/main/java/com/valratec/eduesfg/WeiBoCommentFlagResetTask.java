/*
 * Timer job that, when it fires, clears WeiBoCommentActivity's static refreshing flag and sets its
 * static loaded flag.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class WeiBoCommentFlagResetTask extends TimerTask {
    WeiBoCommentFlagResetTask(WeiBoCommentActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        WeiBoCommentActivity.refreshing = false;
        WeiBoCommentActivity.loaded = true;
    }

    final WeiBoCommentActivity activity;
}
