/*
 * Toggles a topic on the topic-choice screen when its row is tapped: the row's checkbox, the
 * BlogItem's select state and the activity's selectedTopics list change together, keyed by the
 * first #...# topic name of the item.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valratec.define.BlogItem;

import java.util.Iterator;

final class TopicListSelectItemClickListener implements AdapterView.OnItemClickListener {
	private final TopicListSelectActivity activity;

	TopicListSelectItemClickListener(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView list = (ListView) parent;
		// The row object comes from the adapter through getItemAtPosition, so the adapter must
		// hold BlogItem rows or this cast throws.
		BlogItem item = (BlogItem) list.getItemAtPosition(position);
		// Keys in selectedTopics are the names inside #...#; submitSelection wraps them again.
		String topic = TopicListSelectActivity.firstTopicName(item.getName());

		CheckBox cb = (CheckBox) view
				.findViewById(R.id.tapicitem_select_cb);
		if (cb.isChecked()) {
			cb.setChecked(false);
			// An empty select state marks the item unchosen and "selected" marks it chosen, in
			// step with the checkbox.
			item.setSelectState("");
			// Removes every equal key, so no duplicate survives an uncheck.
			for (Iterator<?> iterator = this.activity.selectedTopics.iterator(); iterator
					.hasNext();) {
				String temp = (String) iterator.next();
				if (temp.equals(topic))
					iterator.remove();
			}
		} else {
			cb.setChecked(true);
			item.setSelectState("selected");
			// Adds only when absent, which keeps selectedTopics free of duplicates.
			if (!TopicListSelectActivity.isTopicSelected(this.activity, topic)) {
				this.activity.selectedTopics.add(topic);
			}
		}
	}
}
