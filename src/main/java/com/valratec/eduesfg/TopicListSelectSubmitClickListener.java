/*
 * Forwards a tap on the submit button to the picker activity's submitSelection.
 */
package com.valratec.eduesfg;

import android.view.View;

final class TopicListSelectSubmitClickListener implements View.OnClickListener {

	private final TopicListSelectActivity activity;

	TopicListSelectSubmitClickListener(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 提交按钮
		this.activity.submitSelection();
	}
}
