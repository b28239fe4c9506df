/*
 * Downloads a URL's whole body into memory with a plain GET and returns null instead of throwing
 * when connecting, reading or an error status fails.
 */
package com.valratec.net.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET for images and voice files (HttpURLConnection, so the http.proxyHost/http.proxyPort
 * system properties apply).
 */
public class HttpRequester {
	/** The body of the answer, or null when the request fails. */
	public static byte[] getBytes(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits at most 10 s to connect and 20 s between reads; a timeout arrives as an
			// IOException, so the caller gets null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
