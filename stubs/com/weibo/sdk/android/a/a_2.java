// Stand-in for the Sina Weibo SDK's status API (letter name "a.a_2"): NOT the SDK and no network. a(status,
// listener) posts a status for the token's account; Sina is out of reach, so the posted statuses are kept in
// the static list posted (token, text), where a run can read them.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.net.g;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	public static final List<String[]> posted = new ArrayList<String[]>();
	private final com.weibo.sdk.android.a_2 token;

	public a_2(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	public void a(String status, g listener) {
		// The listener is ignored, so no result or error of the post ever reaches the app, unlike
		// the SDK, which answers through it.
		synchronized (posted) {
			posted.add(new String[] { token.b(), status });
		}
	}
}
