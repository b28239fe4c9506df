/*
 * Opens TopicWeiBoActivity for the tapped topic row, reading the BlogItem straight from the
 * ListView at that position. What goes into the launch bundle depends on the activity's topicType,
 * and rows with an empty name do nothing.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

// 列表项单击事件,进入该话题发表时的页面
final class TopicListItemClickListener implements AdapterView.OnItemClickListener {

	private final TopicListActivity activity;

	TopicListItemClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView l = (ListView)parent;
		BlogItem item = (BlogItem)l.getItemAtPosition(position);
		String topic = item.getName();
		String topicid = item.getId();
		if(!topic.equals("")){
			// For type "topic" both KEY_TOPICID and KEY_TOPICNAME are passed; any other type
			// passes only the name under KEY_TOPIC. Launch exceptions are swallowed, so a failed
			// start leaves the list as it was.
			if(this.activity.topicType.equals("topic")){
				try{
					Intent intent = new Intent();
					intent.setClass(this.activity, TopicWeiBoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("KEY_TOPICID", topicid);
					bundle.putString("KEY_TOPICNAME", topic);
					intent.putExtras(bundle);
					this.activity.startActivity(intent);
				}catch(Exception e){}				
			}else{
				try{
					Intent intent = new Intent();
					intent.setClass(this.activity, TopicWeiBoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("KEY_TOPIC", topic);
					intent.putExtras(bundle);
					this.activity.startActivity(intent);
				}catch(Exception e){}
			}			
		}
	}
}
