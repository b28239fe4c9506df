/*
 * Confirms the @ picks: on click it drops selected names that the typed text already mentions,
 * puts the rest in front of that text as "@name ", returns the result under "feedback" with
 * RESULT_OK and closes the picker.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

// 确认@的用户，收集最终结果并返回给调用页面
final class AtFriendsConfirmListener implements android.view.View.OnClickListener {
	final AtFriendsSelectActivity activity;
	
	AtFriendsConfirmListener(AtFriendsSelectActivity a){
		this.activity = a;
	}
	public void onClick(View v) {
		// 确认前再次检查输入框中@的内容，删除已经在输入框中@过的名字
		ArrayList<String> cleanedAts = AtFriendsSelectActivity.extractAtNames(activity.inputText);
		// Iterator.remove lets names be dropped while the list is walked; e.g. selected [Li, Wang]
		// and input "@Li hi" give "@Wang @Li hi" when extractAtNames returns [Li].
		Iterator<String> it = activity.selectedNames.iterator();
		while (it.hasNext()) {
			String name = it.next();
			for (String atName : cleanedAts) {
				if (name.equals(atName)) {
					it.remove();
					break;
				}
			}
		}
		
		// 将选中的名字拼成"@名字1 @名字2 "格式
		String atString = "";
		for (String name : (ArrayList<String>) activity.selectedNames) {
			atString += "@" + name + " ";
		}
		
		// 打包数据返回给调用页面
		Bundle bundle = new Bundle();
		bundle.putString("feedback", atString + activity.inputText);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
