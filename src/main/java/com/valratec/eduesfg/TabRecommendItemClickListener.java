package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

/**
 * Opens the profile of a tapped recommended user.
 */
final class TabRecommendItemClickListener implements AdapterView.OnItemClickListener {
	final TabRecommendActivity activity;

	TabRecommendItemClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position_page, long arg3) {
		ListView list = (ListView) arg0;
		BlogItem item_click = (BlogItem) list.getItemAtPosition(position_page);
		item_click.getFromNickName();
		String userName = item_click.getUserName();
		String fromHead_top = item_click.getHeadUrl();
		// The result is discarded, but a non-numeric index still throws before the name check.
		Integer.parseInt(item_click.getIndex());
		String userId = item_click.getUserId();
		// Rows with an empty user name are ignored.
		if (!userName.equals("")) {
			try {
				Intent intent = new Intent();
				intent.setClass(activity, InfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_USERID", userId);
				bundle.putString("KEY_USERNAME", userName);
				bundle.putString("KEY_USERIMG", fromHead_top);
				bundle.putString("KEY_INFOTYPE", "nolimit");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
}
