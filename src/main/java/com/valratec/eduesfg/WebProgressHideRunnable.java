/*
 * Hides the browser progress bar, resets it to 0, and removes any still-queued posts of
 * activity.progressRunnable from the handler.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WebProgressHideRunnable implements Runnable {
    WebProgressHideRunnable(WebBroswerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.progressBar.setProgress(0);
        activity.handler.removeCallbacks(activity.progressRunnable);
    }

    final WebBroswerActivity activity;
}
