/*
 * url builds the searchuser query from a UserProfile, and page fetches, parses and wraps the reply
 * in a Message. Both are static, so SearchResultLoadMoreRunnable and RobotListLoadRunnable reuse
 * them.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

import com.valratec.define.UserProfile;

import java.net.URLEncoder;
import java.util.List;

/**
 * First page of SearchResultActivity's people search (searchuser, uid=0), posted to its handler.
 */
final class SearchResultLoadRunnable implements Runnable {
	final SearchResultActivity activity;

	SearchResultLoadRunnable(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchResultActivity.handler.sendMessage(page(SearchResultActivity.handler,
				url(activity.accountId, activity.criteria, "0"), 512));
	}

	// 按条件搜索用户; uid = the last row's user id for the next page, 0 for the first
	static String url(String userId, UserProfile c, String uid) {
		try {
			// Each criterion is URL-encoded as UTF-8, so a space in the name becomes "+". userId
			// and uid go in unencoded, and each page asks for 20 rows.
			return "http://www.sns-host.example/webservice/sns.ashx?type=searchuser&userid=" + userId + "&name="
					+ URLEncoder.encode(c.getName(), "UTF8") + "&age=" + URLEncoder.encode(c.getAge(), "UTF8") + "&sex="
					+ URLEncoder.encode(c.getSex(), "UTF8") + "&area=" + URLEncoder.encode(c.getArea(), "UTF8")
					+ "&field=" + URLEncoder.encode(c.getField(), "UTF8") + "&degree="
					+ URLEncoder.encode(c.getEducation(), "UTF8") + "&capacity="
					+ URLEncoder.encode(c.getIdentity(), "UTF8") + "&uid=" + uid + "&count=20";
		} catch (java.io.UnsupportedEncodingException e) {
			// Rethrown as an unchecked exception because the signature allows no checked one. It
			// is raised while the caller builds the argument, which is outside page's try.
			throw new RuntimeException(e);
		}
	}

	/** Fetches one page of users: what with the list, 513 "error_over" when there are none, 1 "error" on failure. */
	static Message page(Handler handler, String url, int what) {
		try {
			List list = SearchResultActivity.parseResults(SearchResultActivity.fetchText(url));
			// A null parse result becomes 513 whatever code was asked for, so even a first page
			// can end the list.
			return list != null ? handler.obtainMessage(what, list) : handler.obtainMessage(513, "error_over");
		} catch (Exception e) {
			// The caller still sends this message, so the handler gets "error" rather than no
			// reply.
			return handler.obtainMessage(1, "error");
		}
	}
}
