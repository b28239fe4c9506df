/*
 * Implements ListViewListener with no methods of its own, only keeping the user page activity.
 */
package com.valratec.eduesfg;

import com.valratec.listview.ListViewListener;

final class UserPageCallback implements ListViewListener {
	final WeiBoUserPageActivity activity;

	UserPageCallback(final WeiBoUserPageActivity activity) {
		this.activity = activity;
	}

}
