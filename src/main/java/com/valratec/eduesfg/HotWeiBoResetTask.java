/*
 * Timer task that, when it fires on the timer's thread, sets the activity's static isRefreshing
 * flag to false and isLoaded to true.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class HotWeiBoResetTask extends TimerTask {

    final HotWeiBoActivity activity;

    HotWeiBoResetTask(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        HotWeiBoActivity.isRefreshing = false;
        HotWeiBoActivity.isLoaded = true;
    }
}
