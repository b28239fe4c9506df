/*
 * Post-row holder that adds resendDes, the view for forwarded content.
 */
package com.valratec.define;

import android.widget.TextView;

//微博列表 转发行
final class ResendViewHolder extends NormalViewHolder {
	TextView resendDes;
}
