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
	/**
	 * Opens the detail screen for a tapped row.
	 */
	final WeiBoUserPageActivity activity;

	UserPageItemClickListener(final WeiBoUserPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View mView,
			final int pos, final long id) {
		BlogItem UserPageMessage = (BlogItem) ((ListView) parent)
				.getItemAtPosition(pos);
		if (UserPageMessage == null)
			return;

		String userName = UserPageMessage.getName();
		String blogId = UserPageMessage.getBlogId();
		String blogText = UserPageMessage.getText();
		String blogPreText = UserPageMessage.getPreText();
		String blogBigImg = UserPageMessage.getBigImg(); // 大图
		String voiceUrl = UserPageMessage.getVoiceUrl();
		String voiceTime = UserPageMessage.getVoiceTime();
		String userHead = UserPageMessage.getUserHead();
		String pid = UserPageMessage.getPid();
		String userId = UserPageMessage.getUserId();
		try {
			// Records the tapped position with the voice player. Any failure while starting the
			// detail screen is swallowed silently.
			VoicePlayerManager.getInstance().setCurrentPosition(pos);
			Intent blogViewItem = new Intent();
			blogViewItem.setClass(this.activity, MainItemViewActivity.class);
			// These keys are the only data handed to MainItemViewActivity. Counts and small or
			// middle images are not passed, and values may be empty for rows without image or
			// voice.
			Bundle Userinfo = new Bundle();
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
