/*
 * Closes this popup on the first touch no view consumes: taps on topright_layout go to its click
 * listener, and every other touch reaches onTouchEvent, which finishes the activity on any action,
 * a plain down included.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The top-right popup of the list screens (btnmainright): a tap on it shows a hint, a touch outside closes it.
 */
public class MsgTopRightDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_topright_dialog);
		findViewById(R.id.topright_layout).setOnClickListener(new MsgTopRightHintClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
