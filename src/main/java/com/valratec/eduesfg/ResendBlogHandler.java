/*
 * Turns the repost worker's codes into dialog and toast changes; the dialog is kept in
 * activity.progressDialog between messages.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Repost progress and result: 0x299 shows the progress dialog, 0x300 (published) and 0x301
 * (failed) dismiss it.
 */
final class ResendBlogHandler extends Handler {
	final ResendBlogActivity activity;

	ResendBlogHandler(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0x299) {
			// The dialog is indeterminate and not cancelable, so a back press cannot hide it
			// before a result arrives.
			activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "正在提交数据...", true);
			activity.progressDialog.setCancelable(false);
		} else if (message.what == 0x300) {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "发布成功,刷新查看!", Toast.LENGTH_LONG).show();
			// Only success closes the screen; after 0x301 the typed text stays for another try.
			activity.finish();
		} else if (message.what == 0x301) {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT).show();
		}
	}
}
