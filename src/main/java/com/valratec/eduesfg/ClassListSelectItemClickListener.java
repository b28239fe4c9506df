/*
 * Keeps at most one row ticked: each tap first clears every row's state and the selected set, then
 * ticks the tapped row again only if it was not ticked before.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

/**
 * Ticks a class row, or unticks it when it was ticked. A post has one class, so a new tick
 * replaces the old one; selected holds the tid of the ticked row.
 */
final class ClassListSelectItemClickListener implements AdapterView.OnItemClickListener {
	final ClassListSelectActivity activity;

	ClassListSelectItemClickListener(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BlogItem item = (BlogItem) parent.getItemAtPosition(position);
		// Read before the loop clears it. For example, tapping an already ticked row gives false,
		// which leaves nothing ticked.
		boolean tick = !"selected".equals(item.getSelectState());
		for (Object row : activity.items)
			((BlogItem) row).setSelectState("");
		activity.selected.clear();
		if (tick) {
			item.setSelectState("selected");
			activity.selected.add(item.getId());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
