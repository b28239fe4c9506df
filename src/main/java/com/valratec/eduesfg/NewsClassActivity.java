/*
 * Menu screen that lists the news_class string array in a simple ListView, with
 * NewsItemClickListener handling row clicks. isActivityInstalled reports whether a given package
 * and class can be resolved to an activity.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 娱乐新闻频道: each row opens its page in WebBroswerActivity, or an installed app.
 */
public class NewsClassActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_menu);
		ListView listView = (ListView) findViewById(R.id.class_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.news_class)));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setOnItemSelectedListener(new EmptySelectionListener(this));
	}

	/**
	 * Builds an explicit Intent and asks PackageManager to resolve it with no flags; a null result
	 * means no such activity is installed, so the answer is false.
	 */
	final boolean isActivityInstalled(String packageName, String className) {
		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		return getPackageManager().resolveActivity(intent, 0) != null;
	}
}
