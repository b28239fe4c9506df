/*
 * Opens MainItemViewActivity for a tapped row on the user's own page. It copies the row's BlogItem
 * fields into a Bundle under KEY_ names, the same keys the detail page reads from the mention
 * list.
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

final class MyPageItemClickListener implements AdapterView.OnItemClickListener {
	
	final WeiBoMyPageActivity activity;

	MyPageItemClickListener(WeiBoMyPageActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView adapterView, View listItem,
			int paramInt2, long id) {
		
		BlogItem blogItem = (BlogItem) ((ListView) adapterView)
				.getItemAtPosition(paramInt2);
		// A position with no item yields null, and the tap is then ignored.
		if (blogItem == null)
			return;
		
		// KEY_BLOGID is filled from getId on this page.
		String myphotoid = blogItem.getId();
		
		String userHead = blogItem.getUserHead();
		String bigImg   = blogItem.getBigImage();
		
		String myphotoText    = blogItem.getText();
		String myphotoPreText = blogItem.getPreText();
		
		String name          = blogItem.getName();
		String voiceurl      = blogItem.getVoiceUrl();
		
		String pid    = blogItem.getPid();
		String userid = blogItem.getUserId();
		
		String myphotovoicetime = blogItem.getVoiceTime();
		
		// 开始执行说说详细页面的view（MainItemViewActivity）
		try
        {
            // The tapped list position is stored on the shared voice player before navigating.
            VoicePlayerManager.getInstance().setPosition(paramInt2);
        	
			final Intent intent = new Intent();

			// 设置intent动作为MainItemViewActivity
	    	intent.setClass(activity, MainItemViewActivity.class);

	    		// 把图片和说说的id打包入Bundle以便传递到下一个Activity
	    		final Bundle bundle = new Bundle();
	    		bundle.putString("KEY_BLOGID", myphotoid);
		    	bundle.putString("KEY_PID", pid);
		    	bundle.putString("KEY_USERID", userid);
	    		bundle.putString("KEY_BIGIMG", bigImg);
	    		bundle.putString("KEY_VOICEURL", voiceurl);
	    		bundle.putString("KEY_VOICETIME",myphotovoicetime);
		    	bundle.putString("KEY_NAME",name);
	    		bundle.putString("KEY_TEXT", myphotoText);
		    	bundle.putString("KEY_PRETEXT",myphotoPreText);
	    		bundle.putString("KEY_USERHEAD",userHead);
	    			
	    		// 把bundle打包入intent
	    		intent.putExtras(bundle);
	    		
	    	// 开始执行intent动作
			activity.startActivity(intent); 
        } catch (Exception e){
        }
		
	}
}
