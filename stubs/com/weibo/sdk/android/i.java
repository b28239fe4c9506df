// Stand-in for the Sina Weibo SDK's exception (letter name "i"): NOT the SDK.
package com.weibo.sdk.android;

public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
