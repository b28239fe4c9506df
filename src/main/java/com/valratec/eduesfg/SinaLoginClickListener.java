/*
 * On click, starts weibo.a with this activity and a new SinaAuthListener, which then receives that
 * attempt's result.
 */
package com.valratec.eduesfg;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
	final LoginSinaWeiBoActivity activity;

	SinaLoginClickListener(LoginSinaWeiBoActivity a) {
		super();
		activity=a;
	}

	@Override
	public void onClick(View v) {
		activity.weibo.a(activity,
				new SinaAuthListener(activity));
	}

}
