// Stand-in for the Sina Weibo SDK's sign-in dialog error (letter name "h"): NOT the SDK.
package com.weibo.sdk.android;

public class h extends Exception {
	public h(String message) {
		super(message);
	}
}
