/*
 * Toggles a friend's selection when a row of the friend picker is tapped. The row's ContentValues
 * at that position supplies the name, the row's checkbox is flipped, and the name is added to or
 * removed from the activity's shared selectedNames list, so the list, the row's "ischeck" value
 * and the checkbox change together.
 */
package com.valratec.eduesfg;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import java.util.Iterator;

final class AtFriendsItemClickListener implements AdapterView.OnItemClickListener {

	private final AtFriendsSelectActivity activity;

	AtFriendsItemClickListener(AtFriendsSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContentValues item = (ContentValues) this.activity.friendList
				.get(position);

		String friendname = item.getAsString("name");

		String userid = item.getAsString("userid");
		String nickname = item.getAsString("parcontent");
		String portraitUrl = item.getAsString("userhead");
		String orgname = item.getAsString("userinfo");
		String checked = item.getAsString("ischeck");

		if (!friendname.equals("")) {
			CheckBox cb = (CheckBox) view
					.findViewById(R.id.atitem_select_cb);
			if (cb.isChecked()) {
				cb.setChecked(false);
				item.put("ischeck", "");
				// Removing through the iterator drops every entry equal to the name, so a name
				// that was added twice is fully cleared.
				for (Iterator<?> iterator = this.activity.selectedNames
						.iterator(); iterator.hasNext();) {
					String name = (String) iterator.next();
					if (name.equals(friendname))
						iterator.remove();
				}
			} else {
				cb.setChecked(true);
				item.put("ischeck", "selected");
				this.activity.selectedNames.add(friendname);
			}
		}
	}
}
