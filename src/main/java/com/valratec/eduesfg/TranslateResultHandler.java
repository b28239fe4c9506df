package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class TranslateResultHandler extends Handler {
    TranslateResultHandler(TranslateActivity activity) {
        // The no-argument Handler binds to the Looper of the thread that constructs it.
        super();
        this.activity = activity;
    }

    /**
     * what 257 carries the translation text in obj, 4095 a failed request's notice in obj, and any
     * other value is ignored.
     */
    public final void handleMessage(Message msg) {
        // 获取结果成功
        if (msg.what == 257) {
            Log.e("Cotent", msg.obj.toString());
            String result = msg.obj.toString();
            activity.addSecretaryMessage(result);
        } else if (msg.what == 4095) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    final TranslateActivity activity;
}
