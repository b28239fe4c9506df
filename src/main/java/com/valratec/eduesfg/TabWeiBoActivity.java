/*
 * Hosts four tabs (all posts, my posts, mentions of me, replies to me), each running its own
 * activity inside a TabHost below a title bar with write and refresh buttons. onCreate builds
 * every tab indicator from one shared layout and hides each new-item dot. It also marks the
 * current tab selected and hands tab switches to TabWeiBoTabChangeListener. Badge changes go
 * through the static setAtBadge and setCommentBadge, which post to TabWeiBoNewMsgHandler. onCreate
 * and onResume both post an "on" message for each badge whose preference flag is set.
 */
package com.valratec.eduesfg;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TabWeiBoActivity extends TabActivity {
	public static TabWeiBoActivity instance = null;
	private static final String[] periods = { "第1期", "第2期" };
	public static Handler handler = null;
	private String currentTitle = "";

	static Boolean atBadgeShown = false;
	static Boolean commentBadgeShown = false;
	
	private View allTabView;
	private View myTabView;
	private View mentionTabView;
	private View replyTabView;

	private static final Intent emptyIntent = new Intent();
    private boolean hasNewAt = false;
    private boolean hasNewComment = false;
	SharedPreferences prefs;
	TabHost tabHost;

	 private TextView titleText;
	 private ImageButton writeButton;
	 private ImageButton refreshButton;
	 private RelativeLayout topicLayout;
	 
	 public static int currentPage = 0;

	Timer refreshTimer = new Timer();
	TimerTask refreshTask = new TabWeiBoResetTimerTask(this);

	/**
	 * Posts what code 1280 with a Boolean object equal to isShow to the static handler; the
	 * handler must already be set, which onCreate arranges before its own calls.
	 */
	public static void setAtBadge(boolean isShow) {
		if (isShow) {
			Message msg = new Message();
			msg.what = 1280;
			msg.obj = true;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1280;
			msg.obj = false;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same pattern as setAtBadge, using what code 1296.
	 */
	public static void setCommentBadge(boolean isShow) {
		if(isShow){
			Message msg = new Message();
			msg.what = 1296;
			msg.obj = true;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 1296;
			msg.obj = false;
			handler.sendMessage(msg);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;

		// Keeps the screen on while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.tab_weibo);
		titleText=(TextView)findViewById(R.id.WeiBotitle);
		writeButton = (ImageButton) findViewById(R.id.BtnWeiBoWrite);
		refreshButton = (ImageButton) findViewById(R.id.WeiBoreflush);
		topicLayout=(RelativeLayout)findViewById(R.id.topic_layout);
	    
		writeButton.setOnClickListener(new TabWeiBoWriteClickListener(this));
		refreshButton.setOnClickListener(new TabWeiBoRefreshClickListener(this));
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		// exist_info is reset to false on each creation of this activity.
		editor.putBoolean("exist_info", false);
		editor.commit();

		tabHost = getTabHost();

		// Each tab label is a fresh inflation of weibo_labelstyle with the same new-notice image;
		// only the text differs.
		allTabView = LayoutInflater.from(this).inflate(R.layout.weibo_labelstyle, null);
		ImageView allTabIndicator = (ImageView)allTabView.findViewById(R.id.newmsgshow);
		allTabIndicator.setImageResource(R.drawable.friendactivity_newnotice);
		TextView allTabText = (TextView)allTabView.findViewById(R.id.text);
		allTabText.setText("全部动态");
		
		myTabView = LayoutInflater.from(this).inflate(R.layout.weibo_labelstyle, null);
		ImageView myTabIndicator = (ImageView)myTabView.findViewById(R.id.newmsgshow);
		myTabIndicator.setImageResource(R.drawable.friendactivity_newnotice);
		TextView myTabText = (TextView)myTabView.findViewById(R.id.text);
		myTabText.setText("我的动态");
		
		mentionTabView = LayoutInflater.from(this).inflate(R.layout.weibo_labelstyle, null);
		ImageView mentionTabIndicator = (ImageView)mentionTabView.findViewById(R.id.newmsgshow);
		mentionTabIndicator.setImageResource(R.drawable.friendactivity_newnotice);
		TextView mentionTabText = (TextView)mentionTabView.findViewById(R.id.text);
		mentionTabText.setText("提到我的");
		
		replyTabView = LayoutInflater.from(this).inflate(R.layout.weibo_labelstyle, null);
		ImageView replyTabIndicator = (ImageView)replyTabView.findViewById(R.id.newmsgshow);
		replyTabIndicator.setImageResource(R.drawable.friendactivity_newnotice);
		TextView replyTabText = (TextView)replyTabView.findViewById(R.id.text);
		replyTabText.setText("回复我的");
		
		// 全部动态
		tabHost.addTab(tabHost
				.newTabSpec("tab01")
				.setIndicator(allTabView)
				.setContent(
						new Intent(this, WeiBoMainActivity.class)));
		// 我的动态
		tabHost.addTab(tabHost
				.newTabSpec("tab02")
				.setIndicator(myTabView)
				.setContent(
						new Intent(this, WeiBoMyPageActivity.class)));
		// 提到我的
		tabHost.addTab(tabHost
				.newTabSpec("tab03")
				.setIndicator(mentionTabView)
				.setContent(
						new Intent(this, WeiBoMentionActivity.class)));
		
		//回复我的
		tabHost.addTab(tabHost
				.newTabSpec("tab04")
				.setIndicator(replyTabView)
				.setContent(
						new Intent(this, WeiBoCommentActivity.class)));

		
		tabHost.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.back));
		// Every indicator gets the normal background and a hidden dot; the next statement then
		// gives the current tab, index 0 right after creation, the selected background.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget()
					.getChildAt(i)
					.findViewById(R.id.tabitem)
					.setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.widget_button_bg_nor));

			tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.newmsgshow).setVisibility(View.INVISIBLE);
		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.findViewById(R.id.tabitem)
				.setBackgroundDrawable(
						getResources()
								.getDrawable(R.drawable.widget_button_bg_sel));

		// 切换监听器,改变被选中状态的图片
		tabHost.setOnTabChangedListener(new TabWeiBoTabChangeListener(this));

		// Assigned before the badge checks below, so setAtBadge and setCommentBadge have a handler
		// to post to.
		handler = new TabWeiBoNewMsgHandler(this);
		
	    topicLayout.setOnClickListener(new TabWeiBoTopicClickListener(this));
		
		// Only a true flag posts a message; a false flag sends nothing, so an existing badge is
		// left as it is.
		hasNewAt = prefs.getBoolean("if_newweiboat_message", false);
		hasNewComment = prefs.getBoolean("if_newweibocomment_message", false);
		if (hasNewAt) {
			setAtBadge(true);
		}
		if(hasNewComment){
			setCommentBadge(true);
		}

	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false for every key without calling the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the check from onCreate, so on first start each set flag is posted twice; this
		// path only turns badges on, never off.
		hasNewAt = prefs.getBoolean("if_newweiboat_message", false);
		hasNewComment = prefs.getBoolean("if_newweibocomment_message", false);
		if (hasNewAt) {
			setAtBadge(true);
		}
		if(hasNewComment){
			setCommentBadge(true);
		}
	}
}
