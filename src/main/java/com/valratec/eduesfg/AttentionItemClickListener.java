/*
 * Opens InfoActivity for the followed user tapped in the list. It passes that user's id, name and
 * avatar in a Bundle with the info type "nolimit".
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionActivity activity;
	AttentionItemClickListener(AttentionActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ListView lv = (ListView) adapterView;
		// The item must be a BlogItem as built by AttentionHandler.
		BlogItem blog = (BlogItem) lv.getItemAtPosition(position);
		blog.getComment();
		String userName = blog.getUserName();
		String userImg = blog.getUserImg();
		Integer.parseInt(blog.getFid());
		String userId = blog.getUserId();
		// Rows with an empty user name do nothing when tapped.
		if (!userName.equals("")) {
			try {
				Intent intent = new Intent();
				intent.setClass(activity, InfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_USERID", userId);// 用户ID
				bundle.putString("KEY_USERNAME", userName);// 用户名
				bundle.putString("KEY_USERIMG", userImg);// 用户头像
				bundle.putString("KEY_INFOTYPE", "nolimit"); // 类型，是否要屏蔽功能
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {

			}
		}
	}
}
