/*
 * Trust manager that forwards every check to the platform's default X509 trust manager, looking
 * that manager up again on each call.
 */
package com.valratec.eduesfg;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	public final void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
		defaultManager().checkClientTrusted(arg0, arg1);
	}

	public final void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
		defaultManager().checkServerTrusted(arg0, arg1);
	}

	/**
	 * With no usable default manager, an empty issuer list is returned instead of an exception.
	 */
	public final X509Certificate[] getAcceptedIssuers() {
		try {
			return defaultManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[] {};
		}
	}

	// 取系统默认的证书校验器
	private static X509TrustManager defaultManager() throws CertificateException {
		try {
			// Passing a null KeyStore makes the factory use the system's default trust store.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// The first X509TrustManager is used, and other kinds are skipped.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Wraps lookup failures so callers see only the CertificateException that the trust
			// manager methods declare.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}
}
