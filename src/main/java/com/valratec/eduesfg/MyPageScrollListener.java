/*
 * Holds the own-page activity for the list-listener interface and adds no behaviour.
 */
package com.valratec.eduesfg;

// ListViewListener接口的空实现类

final class MyPageScrollListener implements com.valratec.listview.ListViewListener {
	
	final WeiBoMyPageActivity activity;

	MyPageScrollListener(WeiBoMyPageActivity activity) {
		this.activity = activity;
	}
}
