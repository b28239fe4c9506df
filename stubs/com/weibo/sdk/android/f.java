// Stand-in for the Sina Weibo SDK's sign-in entry (letter name "f", the SDK's Weibo class): NOT the SDK and no
// network. Sina's servers are out of reach, so the run says how a sign-in ends: answer = "complete" (default;
// the listener gets access_token, expires_in and uid, uid from the static uid), "cancel", "error" or "exception".
// The answer reaches the listener on the main thread, as the SDK's sign-in dialog does.
package com.weibo.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class f {
	public static String answer = "complete", uid = "1000001", expiresIn = "86400";
	private static f instance;

	public static synchronized f a(String appKey, String redirectUrl) {
		if (instance == null)
			instance = new f();
		return instance;
	}

	/** Signs in through the (absent) web dialog. */
	public void a(Activity activity, final d_2 listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer.equals("cancel")) {
					listener.a();
				} else if (answer.equals("error")) {
					listener.a(new h("sign-in refused"));
				} else if (answer.equals("exception")) {
					listener.a(new i("sign-in failed"));
				} else {
					Bundle values = new Bundle();
					values.putString("access_token", UUID.randomUUID().toString());
					values.putString("expires_in", expiresIn);
					values.putString("uid", uid);
					listener.a(values);
				}
			}
		});
	}
}
