/*
 * Keeps link navigation inside the WebView. Each requested URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package com.valratec.eduesfg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebUrlViewClient extends WebViewClient {
    WebUrlViewClient(WebBroswerActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    final WebBroswerActivity activity;
}
