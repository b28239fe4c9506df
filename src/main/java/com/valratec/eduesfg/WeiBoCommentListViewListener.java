/*
 * A ListViewListener that holds a WeiBoCommentActivity reference and declares no methods of its
 * own.
 */
package com.valratec.eduesfg;

import com.valratec.listview.ListViewListener;

final class WeiBoCommentListViewListener implements ListViewListener {
    WeiBoCommentListViewListener(WeiBoCommentActivity activity) {
        this.activity = activity;
    }

    final WeiBoCommentActivity activity;
}
