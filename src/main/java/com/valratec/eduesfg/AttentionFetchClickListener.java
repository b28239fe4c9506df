/*
 * Button handler that starts loadAttentions only while activity.refreshing is false, then sets the
 * flag. AttentionHandler clears it when a result arrives, so repeated taps during a load just show
 * a wait toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class AttentionFetchClickListener implements View.OnClickListener {
	final AttentionActivity activity;
	AttentionFetchClickListener (AttentionActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onClick(View v) {

		if (!activity.refreshing) {
			activity.loadAttentions();
			activity.refreshing = true;
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
