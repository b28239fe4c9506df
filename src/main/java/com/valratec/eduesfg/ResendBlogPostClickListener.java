/*
 * One object serves as both the click listener and the thread body: onClick captures the text, and
 * a new Thread runs publishBlog.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * 发布 on the repost screen: takes the edited text and publishes it off the UI thread.
 */
final class ResendBlogPostClickListener implements View.OnClickListener, Runnable {
	final ResendBlogActivity activity;

	ResendBlogPostClickListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The text is read here on the UI thread, where the EditText may be touched, before the
		// worker starts.
		activity.forwardText = activity.contentEdit.getText().toString();
		new Thread(this).start();
	}

	@Override
	public void run() {
		activity.publishBlog();
	}
}
