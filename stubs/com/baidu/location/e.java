// Stand-in for the Baidu location SDK's client (letter name "e"): NOT the SDK.
// There is no device position here: a fix comes from the system property baidu.location.fix =
// "province,city,district[,address]" (e.g. "广东省,广州市,天河区"). c() (start) hands it to the registered
// listeners on the main thread as a network fix (type 161); without the property no fix is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class e {
	private final List<c> listeners = new ArrayList<c>();
	private boolean started;

	public e(Context context) {
	}

	/** Registers a listener. */
	public void b(c listener) {
		listeners.add(listener);
	}

	/** Is started. */
	public boolean b() {
		return started;
	}

	/** Sets the options (nothing here depends on them). */
	public void a(k option) {
	}

	/** Starts: delivers the configured fix, if any, on the main thread. */
	public void c() {
		started = true;
		String fix = System.getProperty("baidu.location.fix");
		if (fix == null || fix.equals(""))
			return;
		final a_2 location = new a_2(161, fix.split(","));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started)
					for (c l : new ArrayList<c>(listeners))
						l.a(location);
			}
		});
	}

	/** Stops. */
	public void d() {
		started = false;
	}
}
