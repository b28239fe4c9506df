/*
 * Opens MainItemViewActivity for the tapped mention row. It copies the row's BlogItem fields into
 * a Bundle under KEY_ names, which the detail page reads.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

// Listview 监听，点击项时跳转到详细页面

final class MentionItemClickListener implements AdapterView.OnItemClickListener {
	
	final WeiBoMentionActivity activity;

	MentionItemClickListener(WeiBoMentionActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView adapterView, View listItem,
			int position, long id) {
		BlogItem itemInfo = (BlogItem) ((ListView) adapterView)
				.getItemAtPosition(position);
		// A position with no item yields null, and the tap is then ignored.
		if (itemInfo == null)
			return;

		itemInfo.getId();
		
		// KEY_BLOGID is filled from getBlogId here.
		String blogId 		= itemInfo.getBlogId();
		String userHead = itemInfo.getUserHead();
		String bigImg   = itemInfo.getBigImage();
		
		String text 	   = itemInfo.getText();
		String preText     = itemInfo.getPreText();
		String mentionname 	   = itemInfo.getName();
		
		String voiceurl   		= itemInfo.getVoiceUrl();
		
		String pid  = itemInfo.getPid();
		String userid = itemInfo.getUserId();
		
		String mentionvoicetime = itemInfo.getVoiceTime();
		
		// Any exception while building or starting the intent is caught and dropped, so the user
		// simply stays on the list.
		try {
			
			// The tapped list position is stored on the shared voice player before the detail page
			// opens.
			VoicePlayerManager.getInstance().setPosition(position);
			
			final Intent intent = new Intent();

			// 设置intent动作为MainItemViewActivity
	    	intent.setClass(activity, MainItemViewActivity.class);

	    		// 把图片和说说的id打包入Bundle以便传递到下一个Activity
	    		final Bundle bundle = new Bundle();
	    		bundle.putString("KEY_BLOGID", blogId);
	    		bundle.putString("KEY_PID", pid);
		    	bundle.putString("KEY_USERID", userid);
	    		bundle.putString("KEY_BIGIMG", bigImg);
	    		bundle.putString("KEY_VOICEURL", voiceurl);
	    		bundle.putString("KEY_VOICETIME", mentionvoicetime);
		    	bundle.putString("KEY_NAME", mentionname);
	    		bundle.putString("KEY_TEXT", text);
		    	bundle.putString("KEY_PRETEXT", preText);
	    		bundle.putString("KEY_USERHEAD", userHead);
	    			
	    		// 把bundle打包入intent
	    		intent.putExtras(bundle);
	    		
	    	// 开始执行intent动作
			activity.startActivity(intent); 
		} catch (Exception e) {
		}
		
		

	}
}
