/*
 * Opens a screen for the tapped class row and picks the target by the activity's typeName. It
 * passes the row's name to both screens, and the row's id only to the posts screen.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

/**
 * ClassListActivity: a class opens its posts (KEY_TYPE "topic", from the feed tab) or its people (KEY_TYPE
 * "recommend", from the recommend tab).
 */
final class ClassListItemClickListener implements AdapterView.OnItemClickListener {
	final ClassListActivity activity;

	ClassListItemClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BlogItem item = (BlogItem) parent.getItemAtPosition(position);
		// A position with no row object, where getItemAtPosition returned null, is ignored and no
		// screen opens.
		if (item == null)
			return;
		Intent intent = new Intent();
		// Any typeName other than "recommend" falls through to the posts screen.
		if (activity.typeName.equals("recommend")) {
			intent.setClass(activity, RecommendSearchResultActivity.class);
			intent.putExtra("KEY_TOPIC", item.getName());
		} else {
			intent.setClass(activity, ClassWeiBoActivity.class);
			intent.putExtra("KEY_TOPICNAME", item.getName());
			intent.putExtra("KEY_TOPICID", item.getId());
		}
		activity.startActivity(intent);
	}
}
