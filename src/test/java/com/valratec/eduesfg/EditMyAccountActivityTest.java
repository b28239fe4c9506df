/*
 * Logs in through MoreTestSupport, opens the account screen, and waits for its loaded toast. It
 * then follows the editor intent that screen starts: once with an empty account to see the save
 * refused, and once with a phone and QQ filled in and saved. Finally it hands the editor's result
 * back to the account screen with receiveResult and checks that the screen shows the new values.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My account's contact shown, edited, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class EditMyAccountActivityTest {

	private static String text(Activity activity, int id) {
		// EditText extends TextView, so this reads both shown and edited fields.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void savesTheContactAndShowsItAgain() throws Exception {
		String id = MoreTestSupport.loggedIn("amy@x.example", "amy");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		MoreTestSupport.await(() -> "资料已经更新!".equals(ShadowToast.getTextOfLatestToast()));
		// The id that loggedIn returns is shown as the account.
		assertEquals(id + " amy@x.example", text(account, R.id.account) + " " + text(account, R.id.email));

		account.findViewById(R.id.btn_editaccount).performClick();
		Intent edit = shadowOf(account).getNextStartedActivity();
		// new Intent(edit) copies the intent, so overriding KEY_ACCOUNT with "" leaves the
		// original intent intact for the second editor.
		EditMyAccountActivity empty = Robolectric.buildActivity(EditMyAccountActivity.class,
				new Intent(edit).putExtra("KEY_ACCOUNT", "")).setup().get();
		empty.findViewById(R.id.btn_save).performClick();
		assertEquals("亲,邮箱都不能为空哦", ShadowToast.getTextOfLatestToast());

		EditMyAccountActivity editor = Robolectric.buildActivity(EditMyAccountActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.phone)).setText("13800000000");
		((EditText) editor.findViewById(R.id.qq)).setText("12345");
		editor.findViewById(R.id.btn_save).performClick();
		// The save finishes asynchronously; the activity finishes only after the backend accepts
		// it.
		MoreTestSupport.await(editor::isFinishing);
		assertEquals("修改账户成功！", ShadowToast.getTextOfLatestToast());

		// Delivers the editor's result intent to the account screen as the answer to the request
		// it started, which makes it refresh the fields shown.
		shadowOf(account).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		MoreTestSupport.await(() -> text(account, R.id.phone).equals("13800000000"));
		assertEquals("12345", text(account, R.id.qq));
	}
}
