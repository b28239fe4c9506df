/*
 * Opens InfoActivity for the author of the post at a fixed list position when that row's portrait
 * is clicked, passing the author's id, name and portrait URL plus the adapter's infoType as
 * extras.
 */
package com.valratec.define;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.eduesfg.InfoActivity;

//头像点击事件
final class InfoClickListener implements View.OnClickListener {
	InfoClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	final MessageAdapter adapter;
	private final int position;

	public final void onClick(View v) {
		// The item is read at click time, not at binding time, so the position must still index
		// the same post in the adapter.
		BlogItem item = (BlogItem) adapter.getItem(position);
		String uids = item.getUserId();
		String uname = item.getUserName();
		String usrimg = item.getUserImageUrl();

		// 跳转到某人信息页面
		Intent intent = new Intent();

		intent.setClass(adapter.activity, InfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("KEY_USERID", uids);
		bundle.putString("KEY_USERNAME", uname);
		bundle.putString("KEY_USERIMG", usrimg);
		bundle.putString("KEY_INFOTYPE", adapter.infoType);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
