package com.valratec.eduesfg;

import android.view.View;

/**
 * Click handler that ignores every click; it keeps a reference to the activity but never reads it.
 */
final class HotWeiBoNoopClickListener implements View.OnClickListener {

    final HotWeiBoActivity activity;

    HotWeiBoNoopClickListener(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
    }
}
