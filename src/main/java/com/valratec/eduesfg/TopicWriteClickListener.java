/*
 * Opens WriteBlogActivity to post in the current topic, after setting the voice player position to
 * -1. The name passed is the bare topic name when topicKey is null and is wrapped in # marks
 * otherwise. The type is "topic" and the type id is empty.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class TopicWriteClickListener implements View.OnClickListener {
    TopicWriteClickListener(TopicWeiBoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        VoicePlayerManager.getInstance().setPosition(-1);
        Intent intent = new Intent();
        intent.setClass(activity, WriteBlogActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_TYPE", "topic");
        if (activity.topicKey == null) {
            bundle.putString("KEY_NAME", activity.topicName);
        } else {
            bundle.putString("KEY_NAME", "#"
                    + activity.topicName + "#");
        }
        bundle.putString("KEY_TYPEID", "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    final TopicWeiBoActivity activity;
}
