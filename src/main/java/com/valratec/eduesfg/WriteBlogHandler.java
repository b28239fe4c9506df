/*
 * Handles publish and voice messages by what code: 665 shows a blocking progress dialog, and 768
 * and 769 close it on success or with an error text. 770 maps a voice level to one of four icons,
 * 771 warns that the content is empty, and 256 plays a voice clip.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.define.ImageTask;
import com.valratec.define.VoicePlayerManager;

/**
 * 消息机制处理发布结果
 */
final class WriteBlogHandler extends Handler {
	final WriteBlogActivity activity;

	WriteBlogHandler(final WriteBlogActivity activity) {
		// The no-argument Handler constructor binds to the constructing thread's looper, so this
		// handler must be created on a thread that has one.
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 665) {
			this.activity.progressDialog = ProgressDialog.show(activity,
					"请稍等...", "正在提交数据...", true);
			this.activity.progressDialog.setCancelable(false);
		} else if (message.what == 768) {
			// progressDialog is set only by 665, so 768 and 769 expect that message to have come
			// first.
			this.activity.progressDialog.dismiss();
			VoicePlayerManager.getInstance().setPosition(-1);
			Toast.makeText(this.activity, "发布成功,刷新查看!",
					Toast.LENGTH_LONG).show();
			this.activity.finish();
		} else if (message.what == 769) {
			this.activity.progressDialog.dismiss();
			final String ErrorMessage = (String) message.obj;
			Toast.makeText(this.activity, ErrorMessage,
					Toast.LENGTH_SHORT).show();
		} else if (message.what == 770) {
			final double power = (Double) message.obj;
			// Levels step every half unit: for example, 29.2 is at least 29.0 and below 29.5, so
			// the third icon shows.
			if (power < 28.5) {
				this.activity.voiceIconView
						.setImageResource(R.drawable.voice_show1);
			} else if (power >= 28.5 && power < 29.0) {
				this.activity.voiceIconView
						.setImageResource(R.drawable.voice_show2);
			} else if (power >= 29.0 && power < 29.5) {
				this.activity.voiceIconView
						.setImageResource(R.drawable.voice_show3);
			} else if (power >= 29.5) {
				this.activity.voiceIconView
						.setImageResource(R.drawable.voice_show4);
			}
		} else if (message.what == 771) {
			Toast.makeText(this.activity, "发布内容不能为空!",
					Toast.LENGTH_SHORT).show();
		} else if (message.what == 256) {
			final ImageTask task = (ImageTask) message.obj;
			final String audioUrl = task.getUrl();
			final ImageView voiceIcon = task.getImageView();
			final VoicePlayerManager vpm = VoicePlayerManager.getInstance();
			voiceIcon.setImageResource(R.drawable.voice_playing);
			vpm.play(audioUrl, -1, voiceIcon,
					this.activity.voiceIconCallback);
		}
	}
}
