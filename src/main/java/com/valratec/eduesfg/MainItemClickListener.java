/*
 * Handles every click on the post detail screen in one switch over view ids; MainItemViewActivity
 * registers it on the image, the voice icon, the comment and repost buttons and the comment list's
 * footer, and it reads the post's fields straight from that activity.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.io.File;

/**
 * Buttons of the post detail: its picture (big view), its voice (play, downloading it first),
 * comment, repost, and the comment list's footer (more / retry).
 */
final class MainItemClickListener implements View.OnClickListener {
	final MainItemViewActivity activity;

	MainItemClickListener(MainItemViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image:
			Intent big = new Intent(activity, ImageBigViewActivity.class);
			big.putExtra("KEY_BIGIMG", activity.bigImg);
			big.putExtra("KEY_VOICEURL", activity.voiceUrl);
			big.putExtra("KEY_TEXT", activity.text);
			activity.startActivity(big);
			break;
		case R.id.voiceimage:
			// The local name comes from fileNameOf, so a voice clip already downloaded is played
			// from storageDir without another request.
			String path = activity.storageDir + activity.fileNameOf(activity.voiceUrl);
			if (new File(path).exists()) {
				// Message 256 with the local path goes to PostVoiceHandler, which runs on the
				// activity's thread.
				activity.handler.sendMessage(Message.obtain(activity.handler, 256, path));
			} else {
				// The loading icon shows until the download thread reports back.
				activity.voiceImage.setImageResource(R.drawable.voice_loading);
				new PostVoiceDownloadThread(activity, activity.voiceUrl).start();
			}
			break;
		case R.id.btn_comment:
			activity.openWriteComment("0", "");
			break;
		case R.id.btn_resend:
			Intent resend = new Intent(activity, ResendBlogActivity.class);
			resend.putExtra("KEY_PID", activity.pid);
			resend.putExtra("KEY_BLOGID", activity.blogId);
			resend.putExtra("KEY_CONTENT", activity.text);
			resend.putExtra("KEY_NAME", activity.name);
			activity.startActivity(resend);
			break;
		// Only the footer reaches default, being the one registered view without its own case;
		// loadingMore is passed on as the flag for fetching older comments.
		default:
			activity.statusText.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.loadComments(activity.loadingMore);
		}
	}
}
