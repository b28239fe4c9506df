/*
 * Holds the current account id and the KEY_USERID target; its buttons start add or remove follow
 * runnables on new threads, which report through the static InfoViewToastHandler. httpGet
 * delegates to InfoActivity.fetchUrl, so it has the same timeouts.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.IOException;

/** Follow or unfollow the user KEY_USERID (the answers are toasted). */
public class InfoViewActivity extends Activity {
	static Handler handler = null;
	String userId = "";
	String targetId = "";
	String response = "";

	static String httpGet(String url) throws IOException {
		return InfoActivity.fetchUrl(url);
	}

	public void add_follow(View view) {
		new Thread(new InfoViewAddFollowRunnable(this)).start();
	}

	public void del_follow(View view) {
		new Thread(new InfoViewRemoveFollowRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoview);
		userId = PreferenceManager.getDefaultSharedPreferences(this).getString("account_id", "");
		// Extras must be present; getExtras() is used without a null check.
		targetId = getIntent().getExtras().getString("KEY_USERID");
		// Static and replaced on each onCreate, so the runnables post to the newest instance.
		handler = new InfoViewToastHandler(this);
	}
}
