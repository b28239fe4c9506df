/*
 * Opens MainItemViewActivity for a tapped hot-feed row and passes the row's BlogItem fields as ten
 * string extras. Before launching, it stores the row position in the shared VoicePlayerManager
 * instance, which the refresh button sets to -1.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

final class HotWeiBoItemClickListener implements AdapterView.OnItemClickListener {

    final HotWeiBoActivity activity;

    HotWeiBoItemClickListener(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The adapter must hold BlogItem objects; these fields are read before the try block, so a
        // failure here is not caught below.
        BlogItem item = (BlogItem) parent.getItemAtPosition(position);
        String blogId = item.getBlogId();
        String headImgUrl = item.getUserHead();
        String bigImgUrl = item.getBigImg();
        String content = item.getText();
        String preContent = item.getPreText();
        String userName = item.getName();
        String voiceUrl = item.getVoiceUrl();
        String postId = item.getPid();
        String userId = item.getUserId();
        String voiceTime = item.getVoiceTime();

        // Any exception while storing the position or starting the activity is swallowed, and the
        // tap then has no visible effect.
        try {
            VoicePlayerManager mgr = VoicePlayerManager.getInstance();
            mgr.setPosition(position);
            Intent mIntent = new Intent();
            mIntent.setClass(activity, MainItemViewActivity.class);
            Bundle bundle = new Bundle();
            // Each value goes under its own KEY_ name, so any key change has to be matched where
            // these extras are read.
            bundle.putString("KEY_BLOGID", blogId);
            bundle.putString("KEY_PID", postId);
            bundle.putString("KEY_USERID", userId);
            bundle.putString("KEY_BIGIMG", bigImgUrl);
            bundle.putString("KEY_VOICEURL", voiceUrl);
            bundle.putString("KEY_VOICETIME", voiceTime);
            bundle.putString("KEY_NAME", userName);
            bundle.putString("KEY_TEXT", content);
            bundle.putString("KEY_PRETEXT", preContent);
            bundle.putString("KEY_USERHEAD", headImgUrl);
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } catch (Exception localException) {
        }
    }
}
