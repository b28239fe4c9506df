/*
 * Downloads one voice clip off the UI thread into the adapter's voice cache and reports back
 * through messageHandler. A failed download always sends message 257. A finished one sends 256
 * only while the adapter's selectedPosition still equals this row, so a clip the user has since
 * moved away from is stored but not played.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

//语音下载线程 完成后播放语音
final class UserPageVoiceDownloadThread extends Thread {
	public UserPageVoiceDownloadThread(MessageAdapter adapter, String url, int position, View view) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
		this.view = view;
	}

	final MessageAdapter adapter;
	private String url;
	private int position;
	private View view;

	@Override
	public final void run() {
		// Uses the same naming rule as the click listeners, so a later click finds this file in
		// the cache and plays it directly.
		String[] dirs = url.split("/");
		String name = dirs[dirs.length-1];
		if(dirs.length>=2){
			name = dirs[dirs.length-2]+dirs[dirs.length-1];
		}
		String filePath = adapter.voiceCacheDir+name;
		// downloadFile runs synchronously on this thread and returns only once the download has
		// succeeded or failed.
		boolean success = MessageAdapter.downloadFile(url, filePath);

		if (!success) {
			// 下载失败
			Message msg = new Message();
			ImageTask imagetask = new ImageTask(filePath,(ImageView)view);
			msg.what = 257;
			msg.obj = imagetask;
			msg.arg1 = position;
			adapter.messageHandler.sendMessage(msg);
		} else if(adapter.selectedPosition == position){
			//播放
			Message msg = new Message();
			ImageTask imagetask = new ImageTask(filePath,(ImageView)view);
			msg.what = 256;
			msg.obj = imagetask;
			msg.arg1 = position;
			adapter.messageHandler.sendMessage(msg);
		}
	}

}
