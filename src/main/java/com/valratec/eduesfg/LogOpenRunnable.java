/*
 * Sends a request that logs an app open for activity.deviceId, discarding the reply and swallowing
 * any exception so a failed report never reaches the caller.
 */
package com.valratec.eduesfg;

final class LogOpenRunnable implements Runnable {
    final LoginActivity activity;

    LogOpenRunnable(LoginActivity loginActivity) {
         activity=loginActivity;
    }

    public final void run() {
        String url = "http://www.studyapp.example/webservice/sns.ashx?type=log_open" + "&" + "device="
                + activity.deviceId;
        try {
        	LoginActivity.httpGet(url);
        } catch (Exception e) {
        	// 启动日志上报失败时忽略
        }
    }
}
