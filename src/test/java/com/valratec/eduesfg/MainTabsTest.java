/*
 * Opens the tab screen through AppDriver, with account id 1 stored before each test. The version
 * the server reports is set by the snsserver.versionCode property before the backend starts, which
 * makes the update dialog appear; teardown clears it. Other tests check the first-visit profile
 * prompt, the new-message dot driven by prefs, the quick review list, and logging out while a
 * temporary SecurityManager blocks System.exit.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.AppDriver.next;
import static com.valratec.eduesfg.AppDriver.prefs;
import static com.valratec.eduesfg.AppDriver.screen;
import static com.valratec.eduesfg.AppDriver.toast;
import static com.valratec.eduesfg.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main tabs (ValraTecActivity) against the backend stand-in: update check and daily login log,
 * profile prompt, quick review, new-message dots, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Before
	public void start() throws Exception {
		assertTrue(screen("ValraTecActivity") != null);
		AppDriver.backend();
		// With an account id stored, the tab screen opens as a logged-in user.
		prefs().edit().putString("account_id", "1").commit();
	}

	@After
	public void end() {
		System.clearProperty("snsserver.versionCode");
	}

	private static Activity tabs() {
		return AppDriver.open("ValraTecActivity", new Intent().putExtra("tab_select", "tab_main"));
	}

	private static View dot(Activity tabs, int tab) {
		// Each tab's indicator view holds its own newmsgshow dot, looked up here by tab index.
		return ((TabActivity) tabs).getTabHost().getTabWidget().getChildAt(tab).findViewById(R.id.newmsgshow);
	}

	@Test
	public void newerServerVersionIsOfferedAndTheDayIsLogged() throws Exception {
		System.setProperty("snsserver.versionCode", "2");
		// The backend is started again after setting the property, so the server now reports
		// version 2.
		AppDriver.backend();
		Activity tabs = tabs();
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(update).getTitle());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent open = next(tabs);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// Accepting the update starts a VIEW intent on the apk download URL.
		assertTrue(open.getDataString().endsWith("/download/app.apk"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The daily login log writes today's date as yyyy-MM-dd to current_date off the main
		// thread, so it is awaited.
		assertTrue(until(() -> today.equals(prefs().getString("current_date", ""))));
	}

	@Test
	public void firstVisitPromptsForTheProfileAndDotsFollowThePrefs() throws Exception {
		// A login count of 1 raises the profile prompt. Declining it toasts where to edit and
		// moves the count to 2. The stored message flag lights the main tab's dot.
		prefs().edit().putString("login_count", "1").putBoolean("if_newmain_message", true).commit();
		Activity tabs = tabs();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完善资料", shadowOf(prompt).getTitle());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> toast() != null);
		assertEquals("您可以在\"更多\"中编辑个人信息", toast());
		assertEquals("2", prefs().getString("login_count", ""));

		until(() -> dot(tabs, 0).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, dot(tabs, 0).getVisibility());
		TabHost host = ((TabActivity) tabs).getTabHost();
		// Switching away and back to tab 0 hides its dot and writes the flag back as false.
		host.setCurrentTab(1);
		host.setCurrentTab(0);
		until(() -> dot(tabs, 0).getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, dot(tabs, 0).getVisibility());
		assertTrue(!prefs().getBoolean("if_newmain_message", true));

		tabs.findViewById(R.id.quick_review).performClick();
		// The quick review dialog lists issues, and its first item is 第1期.
		assertEquals("第1期", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}

	private static Button button(View view, String text) {
		// Depth-first search of the view tree for a Button whose text equals the given one
		// exactly. Children are searched in order, and the first match wins; it returns null when
		// none matches.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	@SuppressWarnings("removal")
	public void logOutForgetsAutoLoginAndOpensTheLoginScreen() throws Exception {
		prefs().edit().putBoolean("if_auto_login", true).commit();
		Activity tabs = tabs();
		Activity exit = AppDriver.open("ExitFromSettingsActivity", null);
		// The previous manager is kept and restored in finally, so the exit block never outlives
		// this test.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit refuses, turning the exit into an
		// exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			button(exit.getWindow().getDecorView(), "退出").performClick();
		} catch (IllegalStateException expected) {
			// System.exit(0), the last step of exitbutton0, is refused here
		} finally {
			System.setSecurityManager(before);
		}
		// Logging out finishes the tabs, clears auto login and starts the login screen exactly
		// once.
		assertTrue(tabs.isFinishing());
		assertTrue(!prefs().getBoolean("if_auto_login", true));
		assertEquals(screen("LoginActivity").getName(), next(exit).getComponent().getClassName());
		assertNull(shadowOf(exit).getNextStartedActivity());
	}
}
