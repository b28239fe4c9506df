/*
 * Holds the main activity for a ListViewListener, and the class declares no methods of its own.
 */
package com.valratec.eduesfg;

import com.valratec.listview.ListViewListener;

final class WeiBoMainScrollListener implements ListViewListener {
	final WeiBoMainActivity activity;

	WeiBoMainScrollListener(final WeiBoMainActivity activity) {
		this.activity = activity;
	}
}
