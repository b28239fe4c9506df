/*
 * Downloads one comment's voice clip into CommentListAdapter's voice directory on its own thread
 * and reports through the adapter's handler with an ImageTask and the row position in arg1.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

//语音下载线程 完成后播放语音
final class VoiceDownloadThread extends Thread {
	final CommentListAdapter adapter;
	private final String url;
	private final int position;
	private final View view;

	VoiceDownloadThread(CommentListAdapter a, String u, int p, View v) {
		adapter = a;
		url = u;
		position = p;
		view = v;
	}

	@Override
	public final void run() {
		String filePath = adapter.voiceDirectory + CommentListAdapter.filename(url);
		boolean success = adapter.downloadFile(url, filePath);
		// 下载失败时总是通知, 成功时仅在仍是当前点击的声音时播放
		if (!success || adapter.selectedPosition == position) {
			Message msg = new Message();
			// what is 256 after a success and 257 after a failure.
			msg.what = success ? 256 : 257;
			msg.obj = new ImageTask(filePath, (ImageView) view);
			msg.arg1 = position;
			adapter.handler.sendMessage(msg);
		}
	}
}
