/*
 * Opens the detail screen for a tapped topic post. The row's BlogItem fields are copied into a
 * Bundle under KEY_ names and sent to MainItemViewActivity. Before that, the voice player is given
 * the tapped index.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

    TopicItemClickListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int index,
                                  long id) {
        ListView listView = (ListView) adapterView;
        BlogItem item = (BlogItem) listView.getItemAtPosition(index);
        // The getters run before the try, so the item at index must be a non-null BlogItem.
        String blogId = item.getBlogId();
        String userHead = item.getUserHead();
        String bigImg = item.getBigImg();
        String text = item.getText();
        String preText = item.getPreText();
        String name = item.getName();
        String voiceUrl = item.getVoiceUrl();
        String pid = item.getPid();
        String userid = item.getUserId();
        String voiceTime = item.getVoiceTime();

        try {
            // The tapped list index is stored in the VoicePlayerManager singleton before the new
            // screen starts.
            VoicePlayerManager.getInstance().setPosition(index);
            Intent intent = new Intent();
            intent.setClass(activity, MainItemViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_BLOGID", blogId);
            bundle.putString("KEY_PID", pid);
            bundle.putString("KEY_USERID", userid);
            bundle.putString("KEY_BIGIMG", bigImg);
            bundle.putString("KEY_VOICEURL", voiceUrl);
            bundle.putString("KEY_VOICETIME", voiceTime);
            bundle.putString("KEY_NAME", name);
            bundle.putString("KEY_TEXT", text);
            bundle.putString("KEY_PRETEXT", preText);
            bundle.putString("KEY_USERHEAD", userHead);
            intent.putExtras(bundle);
            // Any exception from building or starting the intent is caught and dropped, so the tap
            // then leaves the list unchanged.
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    final TopicWeiBoActivity activity;
}
