// Stand-in for the Sina Weibo SDK's token keeper (letter name "b.a_2"): NOT the SDK. a(Context) clears the
// stored token, the SharedPreferences "com_weibo_sdk_android" the app's Sina sign-in writes.
package com.weibo.sdk.android.b;

import android.content.Context;

public class a_2 {
	public static void a(Context context) {
		context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
