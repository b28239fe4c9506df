/*
 * Plain holder of one comment row's child views, with package-private fields and no logic of its
 * own.
 */
package com.valratec.define;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//评论列表的行(有文字/无文字两种布局共用)
final class NormalRowHolder {
	TextView itemName;
	TextView text;
	ImageView image;
	ImageView profileImage;
	ImageView voiceImage;
	RelativeLayout voiceView;
	TextView voiceTime;
	Button recommendButton;
	TextView timeText;
}
