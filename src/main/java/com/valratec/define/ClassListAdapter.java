/*
 * Shows each BlogItem's name beside a checkbox that reflects its selection state. The list must
 * hold only BlogItem objects, or getView throws ClassCastException.
 */
package com.valratec.define;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valratec.eduesfg.R;

import java.util.List;

//话题/领域/班级列表: 名字和选择框(点击行时由各界面切换)
public final class ClassListAdapter extends ArrayAdapter {
	private final Activity activity;

	public ClassListAdapter(Activity a, List objects, ListView lv) {
		super(a, 0, objects);
		activity = a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.class_list_item, parent, false);
		}
		// The checkbox is set on every bind, so a recycled row never keeps the previous item's
		// tick.
		BlogItem item = (BlogItem) getItem(position);
		((TextView) convertView.findViewById(R.id.itemname)).setText(item.getName());
		((CheckBox) convertView.findViewById(R.id.tapicitem_select_cb)).setChecked("selected".equals(item.getSelectState()));
		return convertView;
	}
}
