package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditMyAccountActivityTest {

	private static EditMyAccountActivity open(String account) {
		Intent intent = new Intent().putExtra("KEY_ACCOUNT", account).putExtra("KEY_EMAIL", "amy@x.example")
				.putExtra("KEY_PHONE", "").putExtra("KEY_QQ", "");
		return Robolectric.buildActivity(EditMyAccountActivity.class, intent).setup().get();
	}

	@Test
	public void savesTheContactAndReturnsSuccess() throws Exception {
		String id = MoreTestSupport.loggedIn("amy@x.example", "amy");
		EditMyAccountActivity empty = open("");
		empty.findViewById(R.id.btn_save).performClick();
		assertEquals("亲,邮箱都不能为空哦", ShadowToast.getTextOfLatestToast());

		EditMyAccountActivity activity = open(id);
		((EditText) activity.findViewById(R.id.phone)).setText("13800000000");
		((EditText) activity.findViewById(R.id.qq)).setText("12345");
		activity.findViewById(R.id.btn_save).performClick();
		MoreTestSupport.await(activity::isFinishing);
		assertEquals("修改账户成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("feedback"));
		JSONObject contact = new JSONObject(MoreTestSupport.get("getusercontact&userid=" + id)).getJSONArray("msg").getJSONObject(0);
		assertEquals("13800000000", contact.getString("tel"));
		assertEquals("12345", contact.getString("qq"));
	}
}
