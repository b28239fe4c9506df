/*
 * Holds the mention activity for the list-listener interface and adds no behaviour.
 */
package com.valratec.eduesfg;

// ListViewListener接口的空实现类

final class MentionScrollListener implements com.valratec.listview.ListViewListener {
	
	final WeiBoMentionActivity activity;

	MentionScrollListener(WeiBoMentionActivity activity) {
		this.activity = activity;
	}
	
}
