/*
 * Receives codes posted by the adapter's listeners and background threads and applies the results
 * on the handler's thread. Code 256 starts playback of a local voice file, 257 resets a voice
 * icon, and 768 to 770 report the outcome of a recommend request.
 */
package com.valratec.define;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.eduesfg.MainItemViewActivity;
import com.valratec.eduesfg.R;

final class CommentHandler extends Handler {
	final CommentListAdapter adapter;

	CommentHandler(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void handleMessage(Message message) {

		// message.obj is an ImageTask holding the local path and the icon, and arg1 is the row
		// position. The loading spin is cleared before VoicePlayerManager plays the file.
		if (message.what == 256) {
			int position = message.arg1;
			ImageTask imagetask = (ImageTask) message.obj;
			String path = imagetask.getPath();
			ImageView imageview = imagetask.getImageView();
			imageview.clearAnimation();
			imageview.setImageResource(R.drawable.public_voiceshow_normal);
			if (imageview != null) {
				imageview.setImageResource(R.drawable.voice_playing);
			}

			VoicePlayerManager.getInstance().play(path, position, imageview, adapter.voiceStateCallback);
			return;
		}
		if (message.what == 257) {
			ImageTask imagetask = (ImageTask) message.obj;
			ImageView imageview = imagetask.getImageView();
			imageview.clearAnimation();
			imageview.setImageResource(R.drawable.public_voiceshow_normal);
			return;
		}
		// arg1 is the count before the request, so a count of 4 shows 5; the cast requires the
		// adapter's activity to be a MainItemViewActivity.
		if(message.what == 768){
			((Button) message.obj).setText("推荐:"+String.valueOf(message.arg1+1));
			((MainItemViewActivity)adapter.activity).refresh();
			Toast.makeText(adapter.activity, "推荐成功,该用户推荐值+1", Toast.LENGTH_SHORT).show();
			
		}else if(message.what == 769){
			Toast.makeText(adapter.activity, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
		}else if(message.what == 770){
			Toast.makeText(adapter.activity, "不能重复推荐哦", Toast.LENGTH_SHORT).show();
		}
	}
}
