// Stand-in for the Sina Weibo SDK's request listener (letter name "net.g"): NOT the SDK. The app implements it
// with no methods, so it declares none.
package com.weibo.sdk.android.net;

public interface g {
}
