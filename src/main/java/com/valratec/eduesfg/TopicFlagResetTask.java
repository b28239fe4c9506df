/*
 * Timer job that, when it fires, clears TopicWeiBoActivity's static busy flag and sets its static
 * finished flag.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class TopicFlagResetTask extends TimerTask {
    TopicFlagResetTask(TopicWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        TopicWeiBoActivity.busy = false;
        TopicWeiBoActivity.finished = true;
    }

    final TopicWeiBoActivity activity;
}
