/*
 * ListViewListener declares no methods, so nothing can be called on this object; it exists to be
 * handed to MyListView.setScrollListener.
 */
package com.valratec.eduesfg;

import com.valratec.listview.ListViewListener;

/**
 * Adds no behaviour of its own; it only holds the activity reference.
 */
final class TopicWeiBoListViewListener implements ListViewListener {
    TopicWeiBoListViewListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    final TopicWeiBoActivity activity;
}
