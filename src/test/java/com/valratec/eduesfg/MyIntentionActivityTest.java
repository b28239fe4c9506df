/*
 * Checks the nickname and contact screen. open waits for its load toast, then clears the toast
 * record. A save is refused for an empty nickname, flagged by dialog for a nickname another user
 * holds, and asks for confirmation when the contact is blank. A reopened screen shows the saved
 * name.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyIntentionActivityTest {

	private static MyIntentionActivity open() throws Exception {
		MyIntentionActivity activity = Robolectric.buildActivity(MyIntentionActivity.class).setup().get();
		// The screen toasts once its profile arrives. Clearing the record afterwards stops that
		// toast from matching later checks.
		MoreTestSupport.await(() -> "资料已经更新!".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		return activity;
	}

	private static CharSequence latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while no dialog exists. The wait below turns that into "null" through
		// String.valueOf, so it just keeps polling.
		return dialog == null ? null : shadowOf(dialog).getMessage();
	}

	@Test
	public void checksThenSavesAndShowsAgain() throws Exception {
		MoreTestSupport.loggedIn("amy@x.example", "amy");
		MoreTestSupport.register("bob@x.example", "bob");
		MyIntentionActivity activity = open();
		assertEquals("amy", activity.nicknameInput.getText().toString());

		activity.nicknameInput.setText("");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("昵称不能为空哦", ShadowToast.getTextOfLatestToast());

		activity.nicknameInput.setText("bob");
		activity.contactInput.setText("QQ 12345");
		activity.findViewById(R.id.btn_save).performClick();
		// The taken nickname is checked against the server, which answers off the main thread, so
		// the dialog is awaited.
		MoreTestSupport.await(() -> "该昵称已被使用,请换一个昵称".equals(String.valueOf(latestDialogMessage())));

		activity.nicknameInput.setText("amy2");
		activity.contactInput.setText("");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("您还没有填写联系方式,确定保存吗?", latestDialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MoreTestSupport.await(activity::isFinishing);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

		assertEquals("amy2", open().nicknameInput.getText().toString());
	}
}
