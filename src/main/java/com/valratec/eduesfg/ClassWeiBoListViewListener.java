/*
 * Holds the activity and defines no methods, so it adds no behaviour of its own to the list.
 */
package com.valratec.eduesfg;

import com.valratec.listview.ListViewListener;

/**
 * ClassWeiBoActivity's pull-to-refresh hooks, as TopicWeiBoListViewListener for the topic feed.
 */
final class ClassWeiBoListViewListener implements ListViewListener {
	final ClassWeiBoActivity activity;

	ClassWeiBoListViewListener(ClassWeiBoActivity activity) {
		this.activity = activity;
	}
}
