/*
 * Fills msg_list_item rows from BlogItem rows. The nickname comes from position 11 and the last
 * message from position 9, the portrait loads through this adapter's own ImageLoader, and an
 * unread badge is added.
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

//最近聊天列表: 每个聊天对象一行(头像, 昵称, 最后一条消息, 未读条数newmsglist)
public final class MsgListAdapter extends ArrayAdapter {
	private final Activity activity;
	private final ImageLoader imageLoader = new ImageLoader();

	public MsgListAdapter(Activity a, List objects, ListView lv, String infoType) {
		super(a, 0, objects);
		activity = a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.msg_list_item, parent, false);
		}
		BlogItem item = (BlogItem) getItem(position);
		((TextView) convertView.findViewById(R.id.itemname)).setText(item.getNickName());
		((TextView) convertView.findViewById(R.id.text)).setText(item.getText());
		// 未读条数(行的第14项), 0则不显示
		TextView newMsg = (TextView) convertView.findViewById(R.id.newmsglist);
		String num = item.getCommentCount();
		// Visibility is set on every bind so a recycled row does not keep an old badge. Example:
		// "3" shows 3, while "0" or "" hides the badge.
		newMsg.setVisibility(num.equals("") || num.equals("0") ? View.GONE : View.VISIBLE);
		newMsg.setText(num);
		RowImageCallback.show(imageLoader, position, item.getHeadUrl(), (ImageView) convertView.findViewById(R.id.profileImage));
		return convertView;
	}
}
