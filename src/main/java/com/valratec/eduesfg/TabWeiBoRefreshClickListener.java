/*
 * On click, sets the shared voice player position to -1, then reloads the TabWeiBoActivity page
 * chosen by the static currentPage. The reload calls the method that page exposes through its
 * static instance.
 */
package com.valratec.eduesfg;

import android.view.View;

import com.valratec.define.VoicePlayerManager;

/**
 * Refreshes whichever child page matches TabWeiBoActivity.currentPage.
 */
final class TabWeiBoRefreshClickListener implements View.OnClickListener {
	final TabWeiBoActivity activity;

	TabWeiBoRefreshClickListener(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoicePlayerManager.getInstance().setPosition(-1);
		switch (TabWeiBoActivity.currentPage) {
		case 0:
			// A page whose instance is still null is skipped, so the click does nothing.
			// currentPage values outside 0 to 3 also do nothing.
			if (WeiBoMainActivity.instance != null) {
				WeiBoMainActivity.instance.refreshData();
			}
			break;
		case 1:
			if (WeiBoMyPageActivity.instance != null) {
				WeiBoMyPageActivity.instance.refresh();
			}
			break;
		case 2:
			if (WeiBoMentionActivity.instance != null) {
				WeiBoMentionActivity.instance.refreshData();
			}
			break;
		case 3:
			if (WeiBoCommentActivity.instance != null) {
				WeiBoCommentActivity.instance.loadMyComments();
			}
			break;
		default:
			break;
		}
	}

}
