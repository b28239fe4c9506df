/*
 * Plays the voice clip of a row when its icon is clicked. The click records the row and icon as
 * the adapter's selection, then derives a cache file path from the clip URL. A cached file goes
 * straight to the adapter's messageHandler as message 256 with an ImageTask. Otherwise a spinning
 * loading icon shows while UserPageVoiceDownloadThread fetches the clip. The selection fields are
 * shared with that thread, which checks them before playing.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

import java.io.File;

//重发消息语音播放
final class UserPageResendVoiceClickListener implements View.OnClickListener {
	UserPageResendVoiceClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	final MessageAdapter adapter;
	private final int position;

	@Override
	public final void onClick(View v) {
		BlogItem item = (BlogItem) adapter.getItem(position);
		String voiceURL = item.getVoiceUrl();
		// Only a different row resets the previous icon. Clicking the same row again replays it
		// without touching the old view.
		if(adapter.selectedPosition != position){
			//选择不同语音。播放新语音前，先停掉旧语音的播放（更改动画）
			if(adapter.selectedVoiceView!=null){
				adapter.selectedVoiceView.clearAnimation();
				adapter.selectedVoiceView.setImageResource(R.drawable.public_voiceshow_normal);
			}
		}
		adapter.selectedPosition = position;//播放新语音
		// The view is cast to ImageView, so this listener may only be set on an ImageView.
		adapter.selectedVoiceView = (ImageView)v;
		// The cache name joins the last two path segments, so ".../a/b.amr" becomes "ab.amr". It
		// must match UserPageVoiceDownloadThread, or a downloaded file is never found.
		String[] dirs = voiceURL.split("/");
		// A URL with no slash splits into one element, so the name is the whole URL, for example
		// "x.amr".
		String name = dirs[dirs.length-1];
		if(dirs.length>=2){
			name = dirs[dirs.length-2]+dirs[dirs.length-1];
		}
		String path = adapter.voiceCacheDir+name;
		File file = new File(path);
		if(file.exists()){
			//如果文件存在，直接播放
			Message msg = new Message();
			ImageTask imagetask = new ImageTask(path,(ImageView)v);
			msg.what = 256;
			msg.obj = imagetask;
			// arg1 carries the row position alongside the path and icon held in the ImageTask.
			msg.arg1 = position;
			adapter.messageHandler.sendMessage(msg);
		}else{
			ImageView view = (ImageView) v;
			view.setImageResource(R.drawable.voice_loading);
			view.startAnimation(adapter.rotateAnimation);//开始动画
			// Each click on an uncached clip starts a new thread. Only a thread whose position is
			// still selected plays its clip.
			adapter.voiceThread = new UserPageVoiceDownloadThread(adapter,voiceURL, position,v);
			adapter.voiceThread.start();
		}
	}
}
