/*
 * Adapts the sorted friends list for display. The constructor gives the activity a new ImageLoader
 * and builds the first-index map for the alphabetic bar. getView binds each row and shows a letter
 * header where the sort key changes. The header and the index map both assume items are already
 * grouped by sort key, as FriendsLoader arranges.
 */
package com.valratec.eduesfg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.define.ImageLoader;
import com.valratec.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/** The friends rows (name, description, head) under a letter header where the index letter changes. */
final class FriendsListAdapter extends BaseAdapter {
	final TabFriendsActivity activity;
	private LayoutInflater inflater;
	private List items;

	FriendsListAdapter(TabFriendsActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// Each new adapter replaces the activity's loader, which getView and the head callback
		// then share.
		activity.imageLoader = new ImageLoader();
		HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
		// Keeps only the first index of each key; for example, keys [#, A, A, B] give {#:0, A:1,
		// B:3}.
		for (int i = 0; i < items.size(); i++) {
			String key = ((UserInfo) items.get(i)).getSortKey();
			if (!indexMap.containsKey(key))
				indexMap.put(key, i);
		}
		activity.alphabeticBar.setIndexMap(indexMap);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = inflater.inflate(R.layout.friends_item, null);
		// Re-tagged on every bind, so a reused view answers only to its current position.
		view.setTag(position);
		UserInfo user = (UserInfo) items.get(position);
		((TextView) view.findViewById(R.id.name)).setText(user.getUserName());
		((TextView) view.findViewById(R.id.number)).setText(user.getDescription());
		ImageView head = (ImageView) view.findViewById(R.id.imageView);
		// A cached head is shown at once; otherwise the placeholder is shown and an async load is
		// started for this position.
		Bitmap bitmap = activity.imageLoader.cache.get(user.getUserHead());
		if (bitmap == null) {
			head.setImageResource(R.drawable.portrait);
			activity.imageLoader.load(position, user.getUserHead(), head, activity.callback);
		} else
			head.setImageBitmap(bitmap);
		TextView alpha = (TextView) view.findViewById(R.id.alpha);
		String key = user.getSortKey();
		// Keys [A, A, B] show a header at positions 0 and 2 only.
		if (position == 0 || !key.equals(((UserInfo) items.get(position - 1)).getSortKey())) {
			alpha.setVisibility(View.VISIBLE);
			alpha.setText(key);
		} else
			alpha.setVisibility(View.GONE);
		return view;
	}
}
