/*
 * Implements z with an empty a(contact), so every contact update it receives is dropped.
 */
package com.valratec.eduesfg;

import com.beem.project.beem.service.Contact;
import com.beem.project.beem.service.a.z;

// 好友在线状态变化: 聊天界面不用
final class ChatRosterListener implements z {
	final ChatActivity activity;

	ChatRosterListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Contact contact) {
	}
}
