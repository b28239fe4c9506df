/*
 * Opens the chat menu dialog on a long press and passes the row's stored index and user id to the
 * listener that acts on the choice.
 */
package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

/**
 * A long press shows the chatMenuItems dialog for one conversation row.
 */
final class TabMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TabMsgActivity activity;

	TabMsgItemLongClickListener(TabMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ListView list = (ListView) parent;
		BlogItem item = (BlogItem) list.getItemAtPosition(position);
		// The dialog gets this parsed index, not the list position. A non-numeric index throws
		// here.
		int rowIndex = Integer.parseInt(item.getIndex());
		String userId = item.getUserId();
		new AlertDialog.Builder(activity).setItems(TabMsgActivity.chatMenuItems,
				new TabMsgDialogClickListener(this, rowIndex, userId))
				.show();
		// Returning true consumes the long press.
		return true;
	}
}
