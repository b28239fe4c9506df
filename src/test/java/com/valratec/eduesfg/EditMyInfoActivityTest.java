/*
 * Exercises both profile editors, EditMyInfoActivity and EditMyInfoActivityBack, with a fixed
 * location set through a system property. Missing fields, an over-long address and a nickname
 * another user already has are each refused with a toast. A valid edit is saved and then read back
 * from the backend by user id. choose() and save() act on the static editor field, so each test
 * assigns it before calling them.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.valratec.define.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class EditMyInfoActivityTest {
	/**
	 * Shared by choose() and save(); it holds the activity of whichever test assigned it last.
	 */
	private static Activity editor;

	@After
	public void noFix() {
		// Clears the property so its fixed location does not leak into other tests run in the same
		// JVM.
		System.clearProperty("baidu.location.fix");
	}

	private static void choose(int layoutId, int item) {
		// Resetting makes getLatestAlertDialog return the dialog this click opens, not one left
		// from earlier.
		ShadowAlertDialog.reset();
		editor.findViewById(layoutId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// Picking an item alone is not enough; the positive button confirms the choice.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save() {
		// Reset so that the confirmation dialog looked up after a save is the one this save
		// raised.
		ShadowAlertDialog.reset();
		editor.findViewById(R.id.btn_save).performClick();
	}

	private static Intent profile(String name) {
		Intent intent = new Intent().putExtra("KEY_USERNAME", name);
		// All sixteen KEY_USER extras are present but empty, so the activity finds every key it
		// reads.
		for (String key : "HEAD VOICE VOICETIME AGE INTRO SCHOOL JOB AREA BEGOODAT NOTGOODAT INTENTION SEX IDENTITY EDU STUDENT TEACHER".split(" "))
			intent.putExtra("KEY_USER" + key, "");
		return intent;
	}

	@Test
	public void locatesChecksAndSaves() throws Exception {
		String id = MoreTestSupport.loggedIn("amy@x.example", "amy");
		MoreTestSupport.register("bob@x.example", "bob");
		System.setProperty("baidu.location.fix", "广东省,广州市,天河区");
		EditMyInfoActivity activity = Robolectric.buildActivity(EditMyInfoActivity.class, profile("amy")).setup().get();
		editor = activity;
		// The fix 广东省,广州市,天河区 shows as 广东-广州-天河区: the province and city suffixes are dropped and
		// the parts are joined with '-'.
		MoreTestSupport.await(() -> activity.locationText.getText().toString().equals("广东-广州-天河区"));
		assertEquals("已自动填写地点:广东-广州-天河区您也可以点击手动修改地址", ShadowToast.getTextOfLatestToast());

		save();
		assertEquals("请填写所有资料信息!", ShadowToast.getTextOfLatestToast());
		activity.ageEdit.setText("16");
		activity.introEdit.setText("喜欢数学");
		activity.studyEdit.setText("一中");
		activity.jobEdit.setText("学生");
		// Items 1 and 2 are read back from the backend below as exceptField 2 and needField 3.
		choose(R.id.begoodatlayout, 1);
		choose(R.id.notgoodatlayout, 2);
		// An over-long address is refused; the toast also notes that the head image was not
		// changed.
		activity.locationText.setText("广东省广州市天河区天河路一百二十三号大楼十层");
		save();
		assertEquals("\n地址不合理\n(未修改头像)", ShadowToast.getTextOfLatestToast());

		activity.locationText.setText("广东-广州-天河区");
		// bob was registered above, so this nickname is already taken.
		activity.nameEdit.setText("bob");
		save();
		// This save first asks for confirmation, and the name check happens only after the
		// positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MoreTestSupport.await(() -> "该昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));

		activity.nameEdit.setText("艾米");
		save();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MoreTestSupport.await(activity::isFinishing);
		assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("feedback"));
		UserProfile saved = (UserProfile) shadowOf(activity).getResultIntent().getSerializableExtra("RETURN_USERINFO");
		assertEquals("艾米 16 一中", saved.getName() + " " + saved.getAge() + " " + saved.getSchool());
		JSONObject me = new JSONObject(MoreTestSupport.get("getuserdetailbyid&userid=" + id + "&targetuserid=" + id))
				.getJSONArray("msg").getJSONObject(0);
		// The fields picked in choose() come back as "2, 3" after the area, followed by the age.
		assertEquals("艾米 广东-广州-天河区 2, 3, 16", me.getString("niname") + " " + me.getString("area") + " "
				+ me.getString("exceptField") + " " + me.getString("needField") + " " + me.getString("age"));
	}

	@Test
	public void olderEditorFillsTheLocation() {
		System.setProperty("baidu.location.fix", "广东省,广州市,天河区");
		EditMyInfoActivityBack back = Robolectric.buildActivity(EditMyInfoActivityBack.class, profile("amy")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广东-广州-天河区", back.locationText.getText().toString());
		// a fix without a province
		System.setProperty("baidu.location.fix", ",广州市,天河区");
		back = Robolectric.buildActivity(EditMyInfoActivityBack.class, profile("amy")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty province still leaves the leading '-' in place.
		assertEquals("-广州-天河区", back.locationText.getText().toString());
	}

	@Test
	public void olderEditorShowsAndSaves() throws Exception {
		String id = MoreTestSupport.loggedIn("amy@x.example", "amy");
		// The age extra overrides the empty KEY_USERAGE from profile(), so the older editor shows
		// it on open.
		EditMyInfoActivityBack back = Robolectric.buildActivity(EditMyInfoActivityBack.class, profile("amy").putExtra("KEY_USERAGE", "16")).setup().get();
		editor = back;
		assertEquals("amy 16", back.nameEdit.getText() + " " + back.ageEdit.getText());
		back.nameEdit.setText("艾米");
		choose(R.id.begoodatlayout, 1);
		// The older editor saves without a confirmation dialog; the test only waits for it to
		// finish.
		save();
		MoreTestSupport.await(back::isFinishing);
		assertEquals("success", shadowOf(back).getResultIntent().getStringExtra("feedback"));
		JSONObject me = new JSONObject(MoreTestSupport.get("getuserdetailbyid&userid=" + id + "&targetuserid=" + id))
				.getJSONArray("msg").getJSONObject(0);
		assertEquals("艾米 2, 16", me.getString("niname") + " " + me.getString("exceptField") + " " + me.getString("age"));
	}
}
