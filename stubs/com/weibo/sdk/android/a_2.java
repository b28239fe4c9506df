// Stand-in for the Sina Weibo SDK's access token (letter name "a_2"): NOT the SDK. Holds the token and its
// expiry: expires_in seconds from now.
package com.weibo.sdk.android;

public class a_2 {
	private final String token;
	private final long expiresTime;

	public a_2(String token, String expiresIn) {
		this.token = token == null ? "" : token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
		}
		expiresTime = System.currentTimeMillis() + seconds * 1000;
	}

	/** whether the token is set and not expired */
	public boolean a() {
		return !token.equals("") && System.currentTimeMillis() < expiresTime;
	}

	public String b() {
		return token;
	}

	public long d() {
		return expiresTime;
	}
}
