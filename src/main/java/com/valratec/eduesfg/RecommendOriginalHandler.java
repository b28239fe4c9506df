/*
 * Opens the detail screen for a post fetched by RecommendBlogInfoTask, or shows a toast when that
 * lookup failed. The no-argument Handler constructor binds it to the looper of the thread that
 * creates it. Code 256 carries a UserInfo that is copied into a Bundle for MainItemViewActivity.
 * Code 257 reports a deleted original, and any other code reports a failed lookup.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.VoicePlayerManager;

final class RecommendOriginalHandler extends Handler
{

	RecommendOriginalHandler(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        // Cleared first, so every outcome, including both toasts, ends the request.
        activity.requesting = false;
        if (message.what == 256)
        {
            UserInfo userInfo = (UserInfo)message.obj;
            try
            {
            	VoicePlayerManager.getInstance().setPosition(0);
            	Intent intent = new Intent();
            	intent.setClass(activity, MainItemViewActivity.class);
            	Bundle bundle = new Bundle();
            	// With pid 0, the post's own big image and voice URL are passed; any other pid
            	// takes the Pre values instead, while the voice time comes from getVoiceTime in
            	// both branches.
            	if(userInfo.getPid() == 0)
            	{
            		bundle.putString("KEY_BIGIMG", userInfo.getBigImage());
            		bundle.putString("KEY_VOICEURL", userInfo.getVoiceUrl());
            		bundle.putString("KEY_VOICETIME", userInfo.getVoiceTime());
            	}
            	else
            	{
            		bundle.putString("KEY_BIGIMG", userInfo.getPreBigImage());
            		bundle.putString("KEY_VOICEURL", userInfo.getPreVoiceUrl());
            		bundle.putString("KEY_VOICETIME", userInfo.getVoiceTime());
            	}
            	
            	// Numeric ids are stored as strings under these keys.
            	bundle.putString("KEY_BLOGID", String.valueOf(userInfo.getBlogId()));
            	bundle.putString("KEY_PID", String.valueOf(userInfo.getPid()));
            	bundle.putString("KEY_USERID", String.valueOf(userInfo.getUserId()));
            	bundle.putString("KEY_NAME", userInfo.getName());
            	bundle.putString("KEY_TEXT", userInfo.getText());
            	bundle.putString("KEY_PRETEXT", userInfo.getPreText());
            	bundle.putString("KEY_USERHEAD", userInfo.getUserHead());
            	intent.putExtras(bundle);
            	activity.startActivity(intent);
            }
            catch (Exception exception)
            {
                ;
            }
            
        } else
        if (message.what == 257)
        {
            Toast.makeText(activity, "原动态已被删除!", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(activity, "获取原动态异常!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final WeiBoRecommendActivity activity;
}
