/*
 * Returns false when the host name or session is null and otherwise returns the answer of the
 * default verifier captured when the class loaded.
 */
package com.valratec.eduesfg;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
	// 在本类被设为默认校验器之前取得系统默认校验器
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	
	public final boolean verify(String hostname, SSLSession session) {
		// 按系统默认规则校验主机名
		if (hostname == null || session == null) {
			return false;
		}
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
