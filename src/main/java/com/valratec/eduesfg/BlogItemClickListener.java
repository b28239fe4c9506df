/*
 * Opens the detail screen for a tapped row of the main post list. The row's BlogItem is read, its
 * string fields are copied under fixed KEY_ extras, the voice player is given the row position,
 * and MainItemViewActivity is started. The key names match those BlogDetailHandler sends, so both
 * paths feed the same screen.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

final class BlogItemClickListener implements AdapterView.OnItemClickListener {
	final WeiBoMainActivity activity;

	BlogItemClickListener(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The cast relies on this listener being attached only to a ListView.
		final ListView lv = (ListView) parent;// 转换成Listview类型
		final BlogItem selectedItem = (BlogItem) lv.getItemAtPosition(position);
		// A position whose item is null starts nothing.
		if (selectedItem == null)
			return;
		final String blogId = selectedItem.getBlogId();
		final String userHead = selectedItem.getUserHead();
		final String bigImg = selectedItem.getBigImg();
		final String text = selectedItem.getText();
		final String preText = selectedItem.getPreText();
		final String userName = selectedItem.getUserName();
		final String voiceUrl = selectedItem.getVoiceUrl();
		final String pid = selectedItem.getPid();
		final String userId = selectedItem.getUserId();
		final String voiceTime = selectedItem.getVoiceTime();
		
		try {
			// The player position is the adapter position, so a tap on row 3 sets the manager to 3
			// before the new screen opens.
			VoicePlayerManager.getInstance().setPosition(position);
			final Intent intent = new Intent();
			intent.setClass(activity, MainItemViewActivity.class);
			final Bundle bundle = new Bundle();
			// Values are passed as the item's strings unchanged, so any null field arrives as a
			// null extra.
			bundle.putString("KEY_BLOGID", blogId);
			bundle.putString("KEY_PID", pid);
			bundle.putString("KEY_USERID", userId);
			bundle.putString("KEY_BIGIMG", bigImg);
			bundle.putString("KEY_VOICEURL", voiceUrl);
			bundle.putString("KEY_VOICETIME", voiceTime);
			bundle.putString("KEY_NAME", userName);
			bundle.putString("KEY_TEXT", text);
			bundle.putString("KEY_PRETEXT", preText);
			bundle.putString("KEY_USERHEAD", userHead);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception ex) {
		}
	}
}
