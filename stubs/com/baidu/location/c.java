// Stand-in for the Baidu location SDK's listener interface (letter name "c"): NOT the SDK. See e.java.
package com.baidu.location;

public interface c {
	void a(a_2 location);
}
