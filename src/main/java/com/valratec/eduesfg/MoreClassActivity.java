/*
 * Lists the more_class string array and intercepts Back for a two-press exit: the first press sets
 * the static isExit flag, shows a hint and, when hasTask allows, schedules MoreClassFlagResetTask
 * on the timer to clear the flag 2000 ms later; a press while isExit is still true finishes the
 * screen.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Timer;

/**
 * 更多分类: row 0 opens HelpActivity; Back twice within 2 s leaves.
 */
public class MoreClassActivity extends Activity {
	/**
	 * Static, so both flags outlive any one instance and a new MoreClassActivity starts with
	 * whatever the last one left.
	 */
	static boolean isExit = false;
	static boolean hasTask = false;
	private final Timer timer = new Timer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_menu);
		ListView listView = (ListView) findViewById(R.id.class_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.more_class)));
		listView.setOnItemClickListener(new MoreClassItemClickListener(this));
		listView.setOnItemSelectedListener(new MoreClassItemSelectedListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (isExit) {
			finish();
		} else {
			isExit = true;
			Toast.makeText(this, "再按一次返回", Toast.LENGTH_SHORT).show();
			if (!hasTask)
				timer.schedule(new MoreClassFlagResetTask(this), 2000);
		}
		// Back is always consumed, so the default finish never runs; the screen closes only
		// through finish() above.
		return true;
	}
}
