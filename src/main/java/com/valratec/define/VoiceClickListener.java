/*
 * Plays a comment's voice clip when its icon is clicked, using a local copy when one exists and
 * downloading it otherwise. selectedPosition and selectedVoiceView remember the last icon, so
 * clicking another row first resets that icon's animation and image.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

import java.io.File;

final class VoiceClickListener implements android.view.View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;

	VoiceClickListener(CommentListAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		BlogItem blogItem = (BlogItem) adapter.getItem(position);
		if (adapter.selectedPosition != position && adapter.selectedVoiceView != null) {
			adapter.selectedVoiceView.clearAnimation();
			adapter.selectedVoiceView.setImageResource(R.drawable.public_voiceshow_normal);
		}
		adapter.selectedPosition = position;
		adapter.selectedVoiceView = (ImageView) view;
		String voiceUrl = blogItem.getVoiceUrl();
		String path = adapter.voiceDirectory + CommentListAdapter.filename(voiceUrl);
		// A cached file goes to CommentHandler as code 256 with an ImageTask; otherwise the icon
		// spins while VoiceDownloadThread fetches the file.
		if (new File(path).exists()) {
			Message message = new Message();
			ImageTask imagetask = new ImageTask(path, (ImageView) view);
			message.what = 256;
			message.obj = imagetask;
			message.arg1 = position;

			adapter.handler.sendMessage(message);
			return;
		} else {
			ImageView imageview = (ImageView) view;
			imageview.setImageResource(R.drawable.voice_loading);
			imageview.startAnimation(adapter.rotateAnimation);
			adapter.voiceThread = new VoiceDownloadThread(adapter, voiceUrl,position, view);

			adapter.voiceThread.start();
			return;
		}

	}
}
