/*
 * Handler tied to an MP3FunctionTest activity that ignores every message it receives.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

 final class MP3TestHandler extends Handler {
	final MP3FunctionTest activity;
	
	MP3TestHandler(MP3FunctionTest mP3FunctionTest){
     activity=mP3FunctionTest;
	}

	public final void handleMessage(Message msg) {
		// 不处理任何消息
	}
}
