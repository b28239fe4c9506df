/*
 * Fills result_item rows from BlogItem rows with name, text and portrait, and inflates only when
 * no recycled view is given.
 */
package com.valratec.define;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valratec.eduesfg.R;

import java.util.List;

//用户列表(粉丝/关注/搜索结果/推荐): 头像, 名字, 简介
public final class ResultAdapter extends ArrayAdapter {
	private final Activity activity;
	private final ImageLoader imageLoader = new ImageLoader();

	public ResultAdapter(Activity a, List objects, ListView lv) {
		super(a, 0, objects);
		activity = a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.result_item, parent, false);
		}
		BlogItem item = (BlogItem) getItem(position);
		((TextView) convertView.findViewById(R.id.itemname)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.text)).setText(item.getText());
		// Each ResultAdapter has its own ImageLoader, so no cache is shared with other adapters.
		// An empty or null head URL keeps the placeholder.
		RowImageCallback.show(imageLoader, position, item.getHeadUrl(), (ImageView) convertView.findViewById(R.id.profileImage));
		return convertView;
	}
}
