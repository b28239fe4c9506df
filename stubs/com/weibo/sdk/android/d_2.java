// Stand-in for the Sina Weibo SDK's sign-in listener (letter name "d_2"): NOT the SDK. a() = cancelled,
// a(Bundle) = signed in, a(h) = the sign-in dialog's error, a(i) = an SDK exception.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface d_2 {
	void a();

	void a(Bundle values);

	void a(h e);

	void a(i e);
}
