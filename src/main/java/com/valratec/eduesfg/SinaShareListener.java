/*
 * Holds the authorization listener whose share request it is passed to.
 */
package com.valratec.eduesfg;

final class SinaShareListener implements com.weibo.sdk.android.net.g {
	final SinaAuthListener listener;

	SinaShareListener(SinaAuthListener a) {listener=a;
	}
}
