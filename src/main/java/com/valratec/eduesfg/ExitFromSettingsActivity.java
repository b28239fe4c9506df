/*
 * Shows an exit prompt. exitbutton0 logs the user out and ends the process, while exitbutton1, a
 * click on exit_layout2 or any unhandled touch only closes the prompt.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.valratec.define.VoicePlayerManager;

/**
 * 点击关闭
 * @ClassName ExitFromSettingsActivity 
 */
public class ExitFromSettingsActivity extends Activity{
	/**
	 * Explicit component intents, so stopService targets exactly those two services whatever
	 * intent filters exist.
	 */
	private static final Intent beemIntent = new Intent();
    static {
    	beemIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
    }
    
    private static final Intent mainServiceIntent = new Intent();
    static {
    	mainServiceIntent.setComponent(new ComponentName("com.valratec.edu", "com.valratec.service.MainService"));
    }
    
	private SharedPreferences preferences;
	private LinearLayout exitLayout;  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog_from_settings);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        exitLayout = (LinearLayout) this.findViewById(R.id.exit_layout2);
        exitLayout.setOnClickListener(new CloseHintClickListener(this));
    }
	

	//点击退出按钮
	public void exitbutton0(View view)
	{
		//停止声音
		VoicePlayerManager.getInstance().stop();
		com.weibo.sdk.android.b.a_2.a(this);
		// CookieSyncManager.createInstance must have been called before CookieManager is used on
		// older Android versions; after that, all web cookies are removed.
		CookieSyncManager.createInstance(getBaseContext());
		CookieManager cookieManager = CookieManager.getInstance();    
		cookieManager.removeAllCookie();
    	
    	//停止Beem服务
    	stopService(beemIntent);
        //停止Main服务
        stopService(mainServiceIntent);
        //结束窗口 
    	finish();
    	//结束首页窗口
    	ValraTecActivity.instance.finish();
    	
    	//保存未登录状态
    	SharedPreferences.Editor editor = preferences.edit();  
		// This is reached only if the earlier steps did not throw, including finishing
		// ValraTecActivity.instance, which must be non-null. commit writes synchronously, so
		// if_auto_login is stored before System.exit ends the process.
		editor.putBoolean("if_auto_login", false);  
		editor.commit(); 
		
		//跳转到登录界面
		Intent intent = new Intent(this, LoginActivity.class);  
		startActivity(intent);
    	//退出程序
    	System.exit(0);
	}
	
	//点击取消按钮
	public void exitbutton1(View view)
	{
		finish();  
	}
	//触摸时关闭窗口
	@Override
    public boolean onTouchEvent(MotionEvent event) {
      // Any touch not consumed by a child view closes the prompt, and returning true marks the
      // touch as handled.
      finish();
      return true;
    }
}
