package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class ImageLoadThread extends Thread {
	final InfoActivity activity;
    private String imageUrl;
    private int position;
    private View imageView;

    public ImageLoadThread(InfoActivity infoActivity,String imageurl,View view){
        activity=infoActivity;
    	this.imageUrl=imageurl;
    	this.position=0;
    	this.imageView=view;
    }

	public final void run() {
		String imagePath = activity.imageDir + InfoActivity.calMD5(imageUrl);// 计算Url的MD5值，保存到本地

		if (InfoActivity.downloadImage(imageUrl, imagePath)) {// 从网络上下载图片

			Message msg_checkimage_ok = new Message();
			ImageTask task_ok = new ImageTask(imagePath, (ImageView) imageView);
			msg_checkimage_ok.what = 256;
			msg_checkimage_ok.obj = task_ok;
			msg_checkimage_ok.arg1 = position;
			InfoActivity.handler.sendMessage(msg_checkimage_ok);

		} else {
			Message msg_checkimage_fail = new Message();
			ImageTask task_fail = new ImageTask(imagePath,
					(ImageView) imageView);
			msg_checkimage_fail.what = 257;
			msg_checkimage_fail.obj = task_fail;
			msg_checkimage_fail.arg1 = position;
			InfoActivity.handler.sendMessage(msg_checkimage_fail);
		}
	}
}
