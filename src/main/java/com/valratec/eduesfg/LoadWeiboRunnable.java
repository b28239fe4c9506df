package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.net.URLEncoder;
import java.util.List;

/**
 * SearchWeiBoActivity's first page of posts holding the keyword (searchblog, mid=0), posted to its loader.
 */
final class LoadWeiboRunnable implements Runnable {
	final SearchWeiBoActivity activity;

	LoadWeiboRunnable(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		page(activity, "0", 512);
	}

	/** Posts one page: what with the list; none: 512 "error_over_flush" or 513; failure: 1 "error". */
	static void page(SearchWeiBoActivity activity, String mid, int what) {
		if (activity.loader == null)
			activity.loader = new WeiboLoader(activity, Looper.getMainLooper());
		activity.isLoading = true;
		Message msg;
		try {
			List list = SearchWeiBoActivity.parseWeiboList(SearchWeiBoActivity.fetchUrl(
					"http://www.sns-host.example/webservice/sns.ashx?type=searchblog&keyword="
							+ URLEncoder.encode(activity.keyword, "UTF8") + "&mid=" + mid + "&count=10"));
			if (list != null)
				msg = activity.loader.obtainMessage(what, list);
			else
				msg = what == 512 ? activity.loader.obtainMessage(512, "error_over_flush")
						: activity.loader.obtainMessage(513, "error_over");
		} catch (Exception e) {
			msg = activity.loader.obtainMessage(1, "error");
		}
		activity.loader.sendMessage(msg);
	}
}
