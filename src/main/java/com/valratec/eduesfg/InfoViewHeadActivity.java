/*
 * Shows a user's head picture at full width: onCreate takes the image URL from the launching
 * intent and passes it, the headview and an InfoViewHeadImageCallback to ImageLoader, which hands
 * the loaded bitmap to that callback.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.valratec.define.ImageLoader;

/**
 * A user's head picture (KEY_USERHEAD) at screen width.
 */
public class InfoViewHeadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoviewhead);
		String url = getIntent().getExtras().getString("KEY_USERHEAD");
		new ImageLoader().load(0, url, (ImageView) findViewById(R.id.headview), new InfoViewHeadImageCallback(this));
	}
}
