/*
 * Opens FieldListSelectActivity to pick good-at fields, passing the title in the bundle and
 * waiting for its result.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AccurateSearchGoodAtClickListener implements View.OnClickListener {
	
	final AccurateSearchActivity activity;

	AccurateSearchGoodAtClickListener(
			AccurateSearchActivity activity
			) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The intent is explicit, so only FieldListSelectActivity receives it; each click opens a
		// new picker.
		Intent intent = new Intent();
		intent.setClass(this.activity, FieldListSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TITLE", "请选择擅长领域");
		intent.putExtras(bundle);
		// Request code 5 identifies this result in the activity's onActivityResult. The title text
		// travels under KEY_TITLE.
		this.activity.startActivityForResult(intent, 5);
	}
}
