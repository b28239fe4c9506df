/*
 * On logout click, calls a_2.a with the activity, then shows the auth and SSO buttons again, hides
 * the logout button and clears the token text.
 */
package com.valratec.eduesfg;

import android.view.View;

final class SinaLogoutClickListener implements View.OnClickListener {
	final LoginSinaWeiBoActivity activity;

	SinaLogoutClickListener(LoginSinaWeiBoActivity a) {
	    activity=a;
	}

	@Override
	public void onClick(View v) {
		com.weibo.sdk.android.b.a_2.a(activity);
		activity.authButton.setVisibility(View.VISIBLE);
		activity.ssoButton.setVisibility(View.VISIBLE);
		activity.logoutButton.setVisibility(View.INVISIBLE);
		activity.tokenText.setText("");
	}

	
}
