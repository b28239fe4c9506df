/*
 * Updates a voice icon after a voice download: message 256 restores the icon and plays the
 * ImageTask's path for the row in arg1, while 257 only restores the icon.
 */
package com.valratec.define;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

//声音播放Handler 用于更新图标
final class MessageHandler extends Handler {
	MessageHandler(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	final MessageAdapter adapter;
	public final void handleMessage(Message msg) {
		// 256：播放语音；257：语音下载失败
		if(msg.what==256){
			ImageTask imageTask = (ImageTask) msg.obj;
			String path = imageTask.getPath();
			ImageView voiceImageView = imageTask.getView();
			// The icon's animation is cleared before its image is reset; otherwise it would keep
			// running.
			voiceImageView.clearAnimation();
			voiceImageView.setImageResource(R.drawable.public_voiceshow_normal);
			//开始播放
			int position = msg.arg1;
			VoicePlayerManager.getInstance().play(path, position, voiceImageView, adapter.voiceAnimCallback);
		}else if(msg.what==257){
			ImageTask imageTask = (ImageTask) msg.obj;
			ImageView voiceImageView = imageTask.getView();
			voiceImageView.clearAnimation();
			voiceImageView.setImageResource(R.drawable.public_voiceshow_normal);
		}
	}
}
