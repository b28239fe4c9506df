/*
 * Passes the tapped BlogItem's user id, name and image to InfoActivity as string extras, along
 * with a fixed info type.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

/**
 * Opens InfoActivity for the tapped user of SearchResultActivity.
 */
final class SearchResultUserClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	SearchResultUserClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BlogItem item = (BlogItem) parent.getItemAtPosition(position);
		// A footer added with addFooterView(view) has null data, so tapping it returns here; rows
		// with an empty user name return here too.
		if (item == null || item.getUserName().equals(""))
			return;
		Intent intent = new Intent(activity, InfoActivity.class);
		intent.putExtra("KEY_USERID", item.getUserId());
		intent.putExtra("KEY_USERNAME", item.getUserName());
		intent.putExtra("KEY_USERIMG", item.getUserImg());
		intent.putExtra("KEY_INFOTYPE", "nolimit");
		activity.startActivity(intent);
	}
}
