/*
 * Receives the authorization outcome for LoginSinaWeiBoActivity; cancel, error and exception only
 * show a toast. On success it builds the static accessToken, shows and stores it, and saves uid,
 * token and expires_in to the app preferences. It then sends 153 to the handler and starts
 * SinaLoginThread. When the share box is checked, it also posts a share message.
 */
package com.valratec.eduesfg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.d_2;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SinaAuthListener implements d_2 {
		final LoginSinaWeiBoActivity activity;

		SinaAuthListener(LoginSinaWeiBoActivity a) {activity=a;
		}

		/**
		 * 授权窗口取消
		 */
		@Override
		public final void a() {
			Toast.makeText(activity.getApplicationContext(),
					"Auth cancel", Toast.LENGTH_LONG).show();
		}

		/**
		 * 授权成功
		 */
		@Override
		public final void a(Bundle values) {
			// Bundle.getString gives null for a missing key, and that null is passed on unchanged.
			final String token = values.getString("access_token");
			final String expires_in = values.getString("expires_in");
			final String uid=values.getString("uid");
			LoginSinaWeiBoActivity.accessToken = new com.weibo.sdk.android.a_2(token, expires_in);
			// Nothing below runs, not even a toast, when a() on the new token returns false.
			if (LoginSinaWeiBoActivity.accessToken.a()) {
				
				// The long from d() is shown here as a local date and saved below under
				// "expiresTime".
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String date = format.format(new Date(LoginSinaWeiBoActivity.accessToken.d()));
                activity.tokenText.setText("认证成功: \r\n access_token: "+token+"\r\n"
                		+ "expires_in: "+expires_in+"\r\n有效期："+date);
				try {
					// The lookup only logs when the class is absent, and the flow goes on either
					// way.
					Class.forName("com.weibo.sdk.android.a.b");
				} catch (ClassNotFoundException e) {
					Log.i("sinasdk", "com.weibo.sdk.android.api.WeiboAPI not found");
				}
				// 保存token及过期时间
				Context context = activity;
				com.weibo.sdk.android.a_2 keptToken = LoginSinaWeiBoActivity.accessToken;
				SharedPreferences.Editor keeper = context.getSharedPreferences("com_weibo_sdk_android",
						Context.MODE_APPEND).edit();
				keeper.putString("token", keptToken.b());
				keeper.putLong("expiresTime", keptToken.d());
				keeper.commit();
				Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
				
				
				// Kept in the app's own preferences, apart from the SDK file written above.
				SharedPreferences.Editor ed = activity.preferences.edit();
				ed.putString("login_other_uid",uid);
				ed.putString("login_sina_accesstoken",token);
				ed.putString("login_sina_expiresin",expires_in);
				ed.commit();
				
				//尝试登录
				Message uimsg=new Message();
				// Queued before the login thread starts, so the progress message precedes any
				// later message on that handler.
				uimsg.what=153;
				uimsg.obj="初始化账号";
				LoginSinaWeiBoActivity.handler.sendMessage(uimsg);
				SinaLoginThread thread=new SinaLoginThread(this,uid,token);
				thread.start();
				
				
				final com.weibo.sdk.android.a.a_2 shareClient = new com.weibo.sdk.android.a.a_2(LoginSinaWeiBoActivity.accessToken);
				// The share request runs alongside the login thread, and only when the box is
				// checked.
				if(activity.shareCheckBox.isChecked()){
					shareClient.a("我正在使用#示例应用#安卓版,随时随地解决你的学习难题,一起加入吧 @示例应用官网 "+"示例应用下载|http://www.studyapp.example/",new SinaShareListener(this));
				}
			}
		}

		/**
		 * 授权失败
		 */
		@Override
		public final void a(com.weibo.sdk.android.h e) {
			Toast.makeText(activity.getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		/**
		 * 授权异常
		 */
		@Override
		public final void a(com.weibo.sdk.android.i e) {
			Toast.makeText(activity.getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
