// Stand-in for the Beem XMPP client service (no registry serves it): its Application class, which
// keeps the application context and the selected main tab for the app's code.
package com.beem.project.beem;

import android.app.Application;
import android.content.Context;

public class BeemApplication extends Application {

	public static Context b;

	public static int currentTab;

	@Override
	public void onCreate() {
		super.onCreate();
		b = this;
	}
}
