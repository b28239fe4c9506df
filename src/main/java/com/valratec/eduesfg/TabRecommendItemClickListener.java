/*
 * Opens InfoActivity for a tapped recommended user. It passes the user id, user name, head image
 * URL and the "nolimit" info type.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

final class TabRecommendItemClickListener implements AdapterView.OnItemClickListener {
	final TabRecommendActivity activity;

	TabRecommendItemClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		BlogItem item = (BlogItem) parent.getItemAtPosition(position);
		item.getFromNickName();
		String userName = item.getUserName();
		String headUrl = item.getHeadUrl();
		// A non-numeric index throws here and aborts the click.
		Integer.parseInt(item.getIndex());
		String userId = item.getUserId();
		// Rows with an empty user name are ignored; a null name would throw.
		if (!userName.equals("")) {
			try {
				Intent intent = new Intent();
				intent.setClass(activity, InfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_USERID", userId);
				bundle.putString("KEY_USERNAME", userName);
				bundle.putString("KEY_USERIMG", headUrl);
				// This is the same info type the message tab sends when it opens a profile.
				bundle.putString("KEY_INFOTYPE", "nolimit");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
}
