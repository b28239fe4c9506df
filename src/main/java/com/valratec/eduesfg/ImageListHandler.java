/*
 * Applies the result of an image list load to the activity on the looper it is given. An "error"
 * object puts the footer into retry mode and shows a centred toast. A list of UserInfo records is
 * turned into BlogItem rows appended to the activity's items. It shares hasMore, totalItems,
 * pageCount and items with the loaders that post to it.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.data.UserInfo;
import com.valratec.define.BlogItem;

import java.util.List;

final class ImageListHandler extends Handler {
	final ImageListActivity activity;

	public ImageListHandler(ImageListActivity imageListActivity, Looper looper) {
		super(looper);
		activity = imageListActivity;
	}

	public final void handleMessage(Message message) {
		// Every obj is turned into a string first; only an exact match on the error text counts as
		// failure, and any other obj is cast to the list.
		String flag = message.obj.toString();
		activity.listView.setVisibility(View.VISIBLE);
		if (flag.equals("error")) {
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("点击重试");
			Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = true;
			activity.loadMoreText.setText("查看更多...");
			for (UserInfo blogXml : ((List<UserInfo>) message.obj)) {
				activity.totalItems = blogXml.getTotalCount();
				// The page count rounds up: 45 items at 20 per page gives 45 / 20 + 1 = 3 pages,
				// while 40 items gives exactly 2. It is recomputed for every record, so the total
				// reported by the last record wins.
				if (activity.totalItems % activity.perPage == 0)
					activity.pageCount = activity.totalItems / activity.perPage;
				else
					activity.pageCount = activity.totalItems / activity.perPage + 1;
				// The image URL and the content are each passed twice, and the six trailing fields
				// are empty strings.
				activity.items.add(new BlogItem(String.valueOf(blogXml.getId()),
						String.valueOf(blogXml.getName()), String
								.valueOf(blogXml.getUid()), blogXml.getTitle(),
						blogXml.getContent(), blogXml.getImageUrl(), blogXml
								.getImageUrl(), blogXml.getThumbUrl(), blogXml
								.getContent(), blogXml.getDate(), "", "", "", "",
						"", ""));
			}
		}

		// The adapter is refreshed again after the rows are added, so the new items appear in the
		// list.
		activity.adapter.notifyDataSetChanged();
	}

}
