// Stand-in for the Beem XMPP client library's Application class (com.beem.project.beem), which no
// registry serves: it keeps the application context and the selected main tab for the app's code.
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
