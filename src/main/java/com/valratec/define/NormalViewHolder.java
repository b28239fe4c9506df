/*
 * Plain holder of a post row's child views. It is not final because ResendViewHolder extends it.
 */
package com.valratec.define;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//微博列表 普通行
class NormalViewHolder {
	TextView itemName;
	TextView text;
	ImageView image;
	ImageView profileImage;
	ImageView voiceImage;
	RelativeLayout voiceView;
	TextView voiceTime;
	TextView commentCount;
	TextView shareCount;
	RelativeLayout relayout;
	TextView timeText;
}
