/*
 * Downloads a voice file on its own thread and reports the outcome to InfoActivity.handler: run
 * stores the file in the activity's imageDir under the MD5 of its URL, then posts 256 on success
 * or 257 on failure, each carrying an ImageTask with the local path and the voice view.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class InfoVoiceDownloadThread extends Thread {
	final InfoActivity activity;
    private String voiceUrl;
    private int position;
    private View voiceView;

    public InfoVoiceDownloadThread(InfoActivity infoActivity,String voiceUrl,View view){
        activity=infoActivity;
    	this.voiceUrl=voiceUrl;
    	// The constructor takes no position, so arg1 is always 0.
    	this.position=0;
    	this.voiceView=view;
    }

	public final void run() {
		// The same URL always maps to the same local name, so repeated downloads of one clip
		// target one path.
		String voicePath = activity.imageDir + InfoActivity.calMD5(voiceUrl);// 计算Url的MD5值，保存到本地

		// downloadImage both fetches and writes the file; its boolean alone picks the message
		// code.
		if (InfoActivity.downloadImage(voiceUrl, voicePath)) {// 从网络上下载

			Message msg_checkimage_ok = new Message();
			ImageTask task_ok = new ImageTask(voicePath, (ImageView) voiceView);
			msg_checkimage_ok.what = 256;
			msg_checkimage_ok.obj = task_ok;
			msg_checkimage_ok.arg1 = position;
			InfoActivity.handler.sendMessage(msg_checkimage_ok);

		} else {
			Message msg_checkimage_fail = new Message();
			ImageTask task_fail = new ImageTask(voicePath,
					(ImageView) voiceView);
			msg_checkimage_fail.what = 257;
			msg_checkimage_fail.obj = task_fail;
			msg_checkimage_fail.arg1 = position;
			InfoActivity.handler.sendMessage(msg_checkimage_fail);
		}
	}
}
