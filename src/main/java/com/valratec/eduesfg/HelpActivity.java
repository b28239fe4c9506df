/*
 * Only inflates the help_text layout and reads no extras, so the KEY_RECORD sent by
 * HelpClickListener is ignored here.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;

/**
 * 帮助: the help text (R.string.help_text).
 */
public class HelpActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_text);
	}
}
