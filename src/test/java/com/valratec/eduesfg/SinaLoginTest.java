/*
 * Drives sign-in through the Weibo screens with AppDriver, steering the outcome through static
 * fields that start() sets and the tests read. signIn taps through LoginActivity to the Weibo
 * screen and passes that screen's result back. After that, the nickname screen, the first-setup
 * screen and the main tabs follow in order, each built from the intent the previous one started.
 * The first test follows this path through to a later start that goes straight to the tabs; the
 * second checks the share post and that unbinding clears the saved token.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.AppDriver.next;
import static com.valratec.eduesfg.AppDriver.prefs;
import static com.valratec.eduesfg.AppDriver.screen;
import static com.valratec.eduesfg.AppDriver.toast;
import static com.valratec.eduesfg.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sina sign-in through the SDK stand-in, the nickname screen, share, unbind. */
@RunWith(RobolectricTestRunner.class)
public class SinaLoginTest {

	@Before
	public void start() throws Exception {
		// Fails early if either screen looked up by name cannot be found.
		assertNotNull(screen("ValraTecActivity"));
		assertNotNull(screen("OtherRegisterActivity"));
		// Takes the first user id from the clock, modulo 1,000,000,000 so it stays under ten
		// digits.
		System.setProperty("snsserver.firstUserId", Long.toString(System.currentTimeMillis() % 1000000000));
		AppDriver.backend();
		// These fields are static, so each test resets them to a completed answer, uid 5001 and an
		// empty posted list to keep values from carrying over between tests.
		com.weibo.sdk.android.f.answer = "complete";
		com.weibo.sdk.android.f.uid = "5001";
		com.weibo.sdk.android.a.a_2.posted.clear();
	}

	@After
	public void end() {
		// Cleared so later test classes don't inherit the first-user-id property.
		System.clearProperty("snsserver.firstUserId");
		ChatTestSupport.stopAll();
	}

	/** Taps 新浪微博账号登录 on LoginActivity, then the given button of the Sina screen; returns the Sina screen. */
	private static Activity signIn(Activity login, int button, boolean share) throws Exception {
		login.findViewById(R.id.sina_login_btn).performClick();
		Intent toSina = next(login);
		assertEquals(screen("LoginSinaWeiBoActivity").getName(), toSina.getComponent().getClassName());
		Activity sina = Robolectric.buildActivity(screen("LoginSinaWeiBoActivity"), toSina).setup().get();
		((CheckBox) sina.findViewById(R.id.sina_share_check)).setChecked(share);
		// Clears earlier toasts so the wait below can't be satisfied by an old one.
		ShadowToast.reset();
		sina.findViewById(button).performClick();
		// Ends when the screen finishes or shows a toast other than 认证成功; that toast alone doesn't
		// end the wait.
		until(() -> sina.isFinishing() || toast() != null && !toast().equals("认证成功"));
		if (sina.isFinishing())
			shadowOf(login).receiveResult(toSina, Activity.RESULT_OK, shadowOf(sina).getResultIntent());
		return sina;
	}

	@Test
	public void signsInSetsNicknameThenFirstSetupAndNextStartLogsInByUid() throws Exception {
		Activity login = AppDriver.open("LoginActivity", null);
		com.weibo.sdk.android.f.answer = "cancel";
		signIn(login, R.id.sina_auth_btn, false);
		assertEquals("Auth cancel", toast());

		com.weibo.sdk.android.f.answer = "complete";
		signIn(login, R.id.sina_sso_btn, false);
		// Success makes LoginActivity finish and start the nickname screen with the uid.
		Intent toName = next(login);
		assertTrue(login.isFinishing());
		assertEquals("5001", toName.getStringExtra("uid"));
		Activity name = Robolectric.buildActivity(screen("OtherRegisterActivity"), toName).setup().get();
		AppDriver.type(name, R.id.other_niname, "微博同学");
		name.findViewById(R.id.other_login_btn).performClick();
		Intent toFirst = next(name);
		assertEquals(screen("FirstFieldListSelectActivity").getName(), toFirst.getComponent().getClassName());
		// The nickname step stores source type "1" and the nickname before the first-setup screen
		// opens.
		assertEquals("1", prefs().getString("login_source_type", ""));
		assertEquals("微博同学", prefs().getString("my_ni_name", ""));

		Activity first = Robolectric.buildActivity(screen("FirstFieldListSelectActivity"), toFirst).setup().get();
		first.findViewById(R.id.btn_sure).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the setup dialog leads to the main tabs.
		assertEquals(screen("ValraTecActivity").getName(), next(first).getComponent().getClassName());
		// the tabs' MainService signs the Sina user in to the chat with the password otherlogin gave
		assertEquals(prefs().getString("account_id", ""), ChatTestSupport.loggedIn().id);

		// A fresh start now skips login and opens the tabs, keeping the stored uid.
		Activity welcome = Robolectric.buildActivity(screen("WelcomeActivity")).setup().get();
		assertEquals(screen("ValraTecActivity").getName(), next(welcome).getComponent().getClassName());
		assertEquals("5001", prefs().getString("login_other_uid", ""));
	}

	@Test
	public void sharesOnSignInAndUnbindClearsTheToken() throws Exception {
		Activity login = AppDriver.open("LoginActivity", null);
		signIn(login, R.id.sina_auth_btn, true);
		String token = prefs().getString("login_sina_accesstoken", "");
		// The share post is recorded off the main thread, so the test waits for it; element 0 of
		// the record is the token and element 1 the text.
		until(() -> !com.weibo.sdk.android.a.a_2.posted.isEmpty());
		assertEquals(token, com.weibo.sdk.android.a.a_2.posted.get(0)[0]);
		assertTrue(com.weibo.sdk.android.a.a_2.posted.get(0)[1].startsWith("我正在使用#示例应用#安卓版"));

		// Built without an intent, the screen finds the stored token and shows the unbind button.
		Activity sina = Robolectric.buildActivity(screen("LoginSinaWeiBoActivity")).setup().get();
		assertEquals(View.VISIBLE, sina.findViewById(R.id.sina_logout_btn).getVisibility());
		sina.findViewById(R.id.sina_logout_btn).performClick();
		// Unbinding empties the token kept in the com_weibo_sdk_android preferences and brings the
		// sign-in button back.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).getString("token", ""));
		assertEquals(View.VISIBLE, sina.findViewById(R.id.sina_auth_btn).getVisibility());
	}
}
