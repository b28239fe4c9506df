/*
 * Setup checks that the app's screens resolve by name, seeds the chat user ids from the clock,
 * starts the backend through AppDriver and registers one account. Teardown clears both system
 * properties and stops every chat client, so no sign-in or location carries into the next test.
 * AppDriver follows each screen's next started intent, and ChatTestSupport logs users in to the
 * chat server and opens chats between them.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.AppDriver.login;
import static com.valratec.eduesfg.AppDriver.next;
import static com.valratec.eduesfg.AppDriver.prefs;
import static com.valratec.eduesfg.AppDriver.register;
import static com.valratec.eduesfg.AppDriver.screen;
import static com.valratec.eduesfg.AppDriver.sns;
import static com.valratec.eduesfg.AppDriver.toast;
import static com.valratec.eduesfg.AppDriver.until;
import static com.valratec.eduesfg.ChatTestSupport.await;
import static com.valratec.eduesfg.ChatTestSupport.close;
import static com.valratec.eduesfg.ChatTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.beem.project.beem.BeemService;

/**
 * Log in through LoginActivity against the backend stand-in; a first login goes through the field
 * setup to the main tabs, a later one through the chat sign-in; the next start logs in alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	@Before
	public void start() throws Exception {
		assertTrue(screen("ValraTecActivity") != null && screen("LoginActivity") != null);
		// users of this run are new to the chat server, which keeps its accounts
		System.setProperty("snsserver.firstUserId", Long.toString(System.currentTimeMillis() % 1000000000));
		AppDriver.backend();
		register("ann@school.edu", "secret1", "安妮");
	}

	@After
	public void noFix() {
		System.clearProperty("baidu.location.fix");
		System.clearProperty("snsserver.firstUserId");
		ChatTestSupport.stopAll();
	}

	private static String name(Intent intent) {
		// Keeps only the last dotted segment, so com.valratec.eduesfg.LoginAnim compares as
		// LoginAnim.
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void firstLoginSetsUpFieldsThenTabsAndTheNextStartLogsInAlone() throws Exception {
		// Sets the location the field screen reads, which turns "广东省,广州市,天河区" into the region text
		// "广东-广州-天河区" asserted below.
		System.setProperty("baidu.location.fix", "广东省,广州市,天河区");
		// With no login count stored yet, a correct login leads to field selection rather than the
		// tabs.
		Intent first = next(login("ann@school.edu", "secret1"));
		assertEquals("FirstFieldListSelectActivity", name(first));
		String id = prefs().getString("account_id", "");

		Activity fields = Robolectric.buildActivity(screen(name(first)), first).setup().get();
		ListView list = (ListView) fields.findViewById(R.id.topiclistview);
		assertTrue(until(() -> list.getAdapter().getCount() > 1));
		// Picks row 1. The tag saved for it is read back from the server's tag list at the same
		// index.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// regionText is a private field, so it is read by reflection.
		Field region = fields.getClass().getDeclaredField("regionText");
		region.setAccessible(true);
		assertEquals("广东-广州-天河区", region.get(fields));
		fields.findViewById(R.id.btn_sure).performClick();
		assertEquals("ValraTecActivity", name(next(fields)));
		assertEquals("提交成功!", toast());
		String tag = sns("gettaglist&tid=0&count=50").getJSONArray("msg").getJSONObject(1).getString("tagname");
		JSONObject me = sns("getuserdetailbyid&userid=" + id + "&targetuserid=" + id).getJSONArray("msg").getJSONObject(0);
		// The saved exceptField and area are joined so one assertion checks both against the
		// picked tag and region.
		assertEquals(tag + " 广东-广州-天河区", me.getString("exceptField") + " " + me.getString("area"));

		// the tabs' MainService signs the new user in to the chat: he sends and receives
		ChatTestSupport ann = ChatTestSupport.loggedIn(), pat = ChatTestSupport.login("p" + id, "Pat");
		ActivityController<ChatActivity> toPat = ann.chatWith(pat);
		send(toPat.get(), "hi");
		await(() -> pat.chatHistory(ann) == 1);
		ActivityController<ChatActivity> toAnn = pat.chatWith(ann);
		send(toAnn.get(), "yo");
		await(() -> ann.chatHistory(pat) == 2);
		close(toAnn);
		close(toPat);
		ann.act();
		ChatTestSupport.stopAll();

		// A fresh start from WelcomeActivity goes straight to the tabs because the login was kept.
		// Its launcher shortcut broadcast must point back to WelcomeActivity, and the chat client
		// signed in on its own must carry the same user id.
		assertEquals("ValraTecActivity", name(next(AppDriver.open("WelcomeActivity", null))));
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(screen("WelcomeActivity").getName(), launch.getComponent().getClassName());
		assertEquals(id, ChatTestSupport.loggedIn().id);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		// An empty password is refused by a local toast. A wrong one is refused with the server's
		// message, and no next screen is started.
		login("ann@school.edu", "");
		assertEquals("用户名或密码不能为空!", toast());
		Activity l = login("ann@school.edu", "secret2");
		assertEquals("用户名或密码错误", toast());
		assertTrue(shadowOf(l).peekNextStartedActivity() == null);
	}

	@Test
	public void laterLoginSignsInToTheChatServerBeforeTheTabs() throws Exception {
		// A login count of 2 marks a later login, so the login screen first starts LoginAnim for
		// the chat sign-in.
		prefs().edit().putString("login_count", "2").commit();
		Activity l = login("ann@school.edu", "secret1");
		Intent anim = next(l);
		assertEquals("LoginAnim", name(anim));
		// Binding to this BeemService component name returns the binder of a service built here,
		// so LoginAnim's bind reaches it inside the test.
		BeemService beem = Robolectric.buildService(BeemService.class).create().get();
		ComponentName component = new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component,
				beem.onBind(new Intent().setComponent(component)));
		Activity signIn = Robolectric.buildActivity(screen("LoginAnim"), anim).setup().get();
		assertTrue(until(signIn::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

		// Handing LoginAnim's OK result back to the login screen lets it go on to the tabs and
		// turn auto login on.
		shadowOf(l).receiveResult(anim, Activity.RESULT_OK, null);
		assertEquals("ValraTecActivity", name(next(l)));
		assertTrue(prefs().getBoolean("if_auto_login", false));
	}
}
