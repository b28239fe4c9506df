/*
 * Background job that reports a login for the current device and user. It then stores the given
 * date under "current_date". The date is saved only if fetchUrl returns without throwing, so a
 * failed report leaves the stored date unchanged. All exceptions are dropped silently.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;

final class LoginLogTask implements Runnable {
	private final String currentDate;
	final ValraTecActivity activity;
	LoginLogTask(ValraTecActivity activity,String currentDate){
		this.activity = activity;
		this.currentDate = currentDate;
	}
	public final void run()// 发送当天的登录信息
	{
		String url = "http://www.sns-portal.example/webservice/sns.ashx?type=log_login&device=" + activity.getDevice() + "&userid=" + activity.userId;
		try {
			ValraTecActivity.fetchUrl(url);
			SharedPreferences.Editor d = activity.preferences.edit();
			d.putString("current_date", currentDate);
			d.commit();
		} catch (Exception e) {
		}

	}
}
