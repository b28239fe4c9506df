/*
 * Timer task that, on the timer's thread, sets ImageListActivity's static isLoadingFlag to false
 * and isDone to true.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class ImageListResetTask extends TimerTask {

    final ImageListActivity activity;

    ImageListResetTask(ImageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageListActivity.isLoadingFlag = false;
        ImageListActivity.isDone = true;
    }
}
