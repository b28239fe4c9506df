/*
 * Drives WebBroswerActivity's progress bar from page-load progress. Below 100 it shows the bar and
 * sets the value. At 100 it sets full progress and posts progressRunnable to run 800 ms later.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
    WebProgressChromeClient(WebBroswerActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setProgress(newProgress);
            activity.handler.postDelayed(activity.progressRunnable, 800);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }

    final WebBroswerActivity activity;
}
