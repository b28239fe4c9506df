/*
 * On click, creates a new a_2 auth handler from the activity and its weibo field, stores it in
 * authHandler and starts it with a fresh SinaAuthListener.
 */
package com.valratec.eduesfg;

import android.view.View;

final class SinaAuthClickListener implements View.OnClickListener {
		final LoginSinaWeiBoActivity activity;

		SinaAuthClickListener(LoginSinaWeiBoActivity a) {
			activity=a;
		}

		@Override
		public void onClick(View v) {
			activity.authHandler=new com.weibo.sdk.android.c.a_2(activity, activity.weibo);
			activity.authHandler.a(new SinaAuthListener(activity));
		}

	}
