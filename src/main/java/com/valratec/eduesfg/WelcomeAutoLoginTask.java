/*
 * When run, decides from stored preferences whether to skip login: it opens the main tab if
 * auto-login is saved, and otherwise starts the login intent it was given.
 */
package com.valratec.eduesfg;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 计时结束后自动登录或进入主页
 */
final class WelcomeAutoLoginTask extends TimerTask {
	final WelcomeActivity activity;
	private final Intent loginIntent;

	WelcomeAutoLoginTask(final WelcomeActivity activity, final Intent loginIntent) {
		super();
		this.activity = activity;
		this.loginIntent = loginIntent;
	}

	@Override
	public final void run() {
		final String username = activity.preferences.getString(
				"account_username", "");
		final String password = activity.preferences.getString(
				"account_password", "");
		final String otherUid = activity.preferences.getString(
				"login_other_uid", "");
		activity.autoLogin = activity.preferences.getBoolean(
				"if_auto_login", false);
		activity.loginSourceType = activity.preferences.getString(
				"login_source_type", "0");

		// Source "0" needs a saved username and password, and source "1" needs a username and
		// another uid; both also need if_auto_login, and any other source goes to the login
		// screen.
		if (activity.loginSourceType.equals("0") && !username.equals("")
				&& !password.equals("") && activity.autoLogin) {

			activity.openMainTab();
		} else if (activity.loginSourceType.equals("1") && !username.equals("")
				&& !otherUid.equals("") && activity.autoLogin) {
			activity.openMainTab();
		} else {
			activity.startActivity(this.loginIntent);
		}
	}
}
