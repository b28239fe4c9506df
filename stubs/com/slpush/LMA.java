// Stand-in for an ad/push SDK (com.slpush): the real SDK is an outside ad service and is not part
// of this build. This no-op keeps WelcomeActivity's call in place and shows nothing.
package com.slpush;

import android.content.Context;

public class LMA {

	public static void showPushMessage(Context context) {
	}
}
