/*
 * "More" tab with rows for info, account, market, feedback, about, help and settings, each handled
 * by its own listener class built with this activity. onCreate keeps the soft keyboard hidden,
 * stores itself in the static instance field and wires the seven rows. exit_settings opens
 * ExitFromSettingsActivity, and Back sends the user to the home screen instead of closing the tab.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class TabMoreActivity extends Activity{
	private RelativeLayout infoLayout;
	private RelativeLayout marketLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout settingLayout;
	public static TabMoreActivity instance=null;
	/**
	 * Takes a View so it fits the signature that layout onClick handlers use; the view itself is
	 * ignored.
	 */
	public void exit_settings(View v){
		   Intent intent = new Intent(this,ExitFromSettingsActivity.class);   
		   startActivity(intent);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_more);
        // Keeps the soft keyboard hidden when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
        // Holds the most recently created instance; nothing in this class clears it.
        instance=this;
        infoLayout = (RelativeLayout)findViewById(R.id.myinfo);
        accountLayout = (RelativeLayout)findViewById(R.id.myaccount);
        marketLayout = (RelativeLayout)findViewById(R.id.gomarket);
        feedbackLayout = (RelativeLayout)findViewById(R.id.feedback);
        aboutLayout = (RelativeLayout)findViewById(R.id.about);
        helpLayout = (RelativeLayout)findViewById(R.id.help);
        settingLayout = (RelativeLayout)findViewById(R.id.setting);
        infoLayout.setOnClickListener(new MyInfoClickListener(this));
	    accountLayout.setOnClickListener(new MyAccountClickListener(this));
	    marketLayout.setOnClickListener(new MarketClickListener(this));
	    feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
	    aboutLayout.setOnClickListener(new AboutClickListener(this));
	    helpLayout.setOnClickListener(new HelpClickListener(this));
	    settingLayout.setOnClickListener(new SettingClickListener(this));
    }
    //重写backbutton，'后台'
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back resolves the home activity and starts it as a new task, moving the app to the
        // background; an ActivityNotFoundException or SecurityException only shows a toast, and
        // false is returned for every key.
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
                // 后台运行backbutton
                ActivityInfo ai = getPackageManager().resolveActivity(
                        new Intent(Intent.ACTION_MAIN).addCategory(
                                Intent.CATEGORY_HOME), 0).activityInfo;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(ai.packageName, ai.name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                        startActivity(intent);
                } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                        Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
                }
                break;
               
        default:
                break;
        }
        return false;
}

}
