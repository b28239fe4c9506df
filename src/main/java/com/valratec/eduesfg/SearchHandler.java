/*
 * Takes any Context, so two activities can share the class; the obj of each message becomes a
 * short toast.
 */
package com.valratec.eduesfg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SearchActivity.handler and AccurateSearchActivity.searchHandler: shows the message text their search buttons post
 * (input checks).
 */
final class SearchHandler extends Handler {
	final Context activity;

	SearchHandler(Context activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// String.valueOf stops a null obj from throwing; it shows the text "null" instead.
		Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
	}
}
