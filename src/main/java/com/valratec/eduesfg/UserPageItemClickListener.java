/*
 * Opens the detail page for a tapped user page row, passing the row's fields as string extras of
 * an Intent. The tapped position is stored in the shared voice player before the page starts.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

/**
 * 列表条目点击监听
 */
final class UserPageItemClickListener implements AdapterView.OnItemClickListener {
	final WeiBoUserPageActivity activity;

	UserPageItemClickListener(final WeiBoUserPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View mView,
			final int pos, final long id) {
		// getItemAtPosition counts header views, so pos maps to the adapter row; a null item, as a
		// footer added without data yields, ends the tap.
		BlogItem item = (BlogItem) ((ListView) parent)
				.getItemAtPosition(pos);
		if (item == null)
			return;

		String userName = item.getName();
		String blogId = item.getBlogId();
		String blogText = item.getText();
		String blogPreText = item.getPreText();
		String blogBigImg = item.getBigImg(); // 大图
		String voiceUrl = item.getVoiceUrl();
		String voiceTime = item.getVoiceTime();
		String userHead = item.getUserHead();
		String pid = item.getPid();
		String userId = item.getUserId();
		// Any exception while starting the page is swallowed, so a failed start leaves the user on
		// this list.
		try {
			VoicePlayerManager.getInstance().setPosition(pos);
			Intent blogViewItem = new Intent();
			blogViewItem.setClass(this.activity, MainItemViewActivity.class);
			Bundle Userinfo = new Bundle();
			// Every value, ids included, is passed as a string because the BlogItem getters return
			// strings.
			Userinfo.putString("KEY_BLOGID", blogId);
			Userinfo.putString("KEY_PID", pid);
			Userinfo.putString("KEY_USERID", userId);
			Userinfo.putString("KEY_BIGIMG", blogBigImg);
			Userinfo.putString("KEY_VOICEURL", voiceUrl);
			Userinfo.putString("KEY_VOICETIME", voiceTime);
			Userinfo.putString("KEY_NAME", userName);
			Userinfo.putString("KEY_TEXT", blogText);
			Userinfo.putString("KEY_PRETEXT", blogPreText);
			Userinfo.putString("KEY_USERHEAD", userHead);
			blogViewItem.putExtras(Userinfo);
			activity.startActivity(blogViewItem);
		} catch (final Exception e) {
		}
	}
}
