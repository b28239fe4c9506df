/*
 * On a touch down on the view, hides the voice recording panel if it is showing; returning false
 * leaves the touch unconsumed so the view still handles it.
 */
package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听
 */
final class WriteBlogTouchListener implements View.OnTouchListener {
	final WriteBlogActivity activity;

	WriteBlogTouchListener(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.activity.recordVoiceLayout.getVisibility() == View.VISIBLE) {
				this.activity.recordVoiceLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
