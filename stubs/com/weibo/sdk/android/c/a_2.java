// Stand-in for the Sina Weibo SDK's single sign-on handler (letter name "c.a_2"): NOT the SDK. With no Sina
// client app on the device it signs in through the Weibo entry's (absent) web dialog, as the SDK falls back to.
package com.weibo.sdk.android.c;

import android.app.Activity;

import com.weibo.sdk.android.d_2;
import com.weibo.sdk.android.f;

public class a_2 {
	private final Activity activity;
	private final f weibo;

	public a_2(Activity activity, f weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void a(d_2 listener) {
		weibo.a(activity, listener);
	}
}
