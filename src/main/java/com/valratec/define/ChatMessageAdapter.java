/*
 * Fills recycled or newly inflated chat_item rows from ChatMessage objects. The gravity cast needs
 * the layout's root to be a LinearLayout.
 */
package com.valratec.define;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.eduesfg.R;

import java.util.List;

//聊天记录: 收到的消息靠左, 自己的靠右
public final class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
	private final Activity activity;
	/**
	 * One loader per adapter, so its bitmap cache is not shared with other lists and lives only as
	 * long as this adapter.
	 */
	private final ImageLoader imageLoader = new ImageLoader();

	public ChatMessageAdapter(Activity a, List<ChatMessage> messages) {
		super(a, 0, messages);
		activity = a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.chat_item, parent, false);
		}
		ChatMessage message = getItem(position);
		((LinearLayout) convertView).setGravity(message.isIncoming() ? Gravity.LEFT : Gravity.RIGHT);
		((TextView) convertView.findViewById(R.id.timetext)).setText(message.getDate());
		((TextView) convertView.findViewById(R.id.itemname)).setText(message.getName());
		((TextView) convertView.findViewById(R.id.text)).setText(message.getText());
		// Shows the placeholder and tags the view with this position before loading, so an image
		// arriving after the row was recycled for another message is dropped.
		RowImageCallback.show(imageLoader, position, message.getHeadUrl(), (ImageView) convertView.findViewById(R.id.profileImage));
		return convertView;
	}
}
