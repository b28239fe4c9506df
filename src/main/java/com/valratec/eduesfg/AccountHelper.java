/*
 * Reads the two chat credential keys from the given preferences; a missing key reads as empty, so
 * isReady stays false until both keys are stored non-empty.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;

/**
 * The chat account the login leaves behind: ready when both the chat user name and the password are stored.
 */
final class AccountHelper {
	private final SharedPreferences preferences;

	AccountHelper(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	final boolean isReady() {
		return !preferences.getString("account_username", "").equals("")
				&& !preferences.getString("account_password", "").equals("");
	}
}
