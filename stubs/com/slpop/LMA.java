// Stand-in for an ad/push SDK (com.slpop): the real SDK is an outside ad service and is not part
// of this build. This no-op keeps WelcomeActivity's call in place and shows nothing.
package com.slpop;

import android.content.Context;

public class LMA {

	public static void showPop(Context context) {
	}
}
