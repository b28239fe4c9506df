/*
 * Fills RegisterActivity through AppDriver.register, then checks the toast, the saved login
 * preferences and a direct login request to see what the form did. The first test registers and
 * then tries the same address again. The second checks that the form turns away empty fields, a
 * short password and an address without "@", and it also checks the field order and password
 * masking.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.AppDriver.prefs;
import static com.valratec.eduesfg.AppDriver.enc;
import static com.valratec.eduesfg.AppDriver.register;
import static com.valratec.eduesfg.AppDriver.sns;
import static com.valratec.eduesfg.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RegisterActivity's form, its own checks, and the register request against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void start() throws Exception {
		AppDriver.backend();
	}

	@Test
	public void registersAndKeepsTheLoginThenRefusesTheSameEmail() throws Exception {
		Activity r = register("ann@school.edu", "secret+1", "安妮");
		assertEquals("恭喜您，成功注册了知新社！", toast());
		assertTrue(r.isFinishing());
		assertEquals("ann@school.edu", prefs().getString("login_email", ""));
		assertEquals("secret+1", prefs().getString("account_password", ""));
		// A direct login with the saved credentials confirms that the account exists on the
		// server.
		assertEquals("success", sns("login&email=" + enc("ann@school.edu") + "&pwd=" + enc("secret+1")).getString("msg"));

		r = register("ann@school.edu", "secret2", "安妮2");
		assertEquals("此邮箱已被注册", toast());
		// A refused registration leaves the screen open for another try.
		assertFalse(r.isFinishing());
	}

	@Test
	public void formChecksComeBeforeAnyRequest() throws Exception {
		Activity r = register("", "", "x");
		assertEquals("账号密码不能为空哦", toast());
		ViewGroup form = (ViewGroup) r.findViewById(R.id.register_btn).getParent();
		// The fields must be direct siblings of the register button in this order; indexOfChild
		// gives each one's position in that parent.
		int[] order = { R.id.email, R.id.password, R.id.confirmpassword, R.id.niname, R.id.phone, R.id.qq, R.id.register_btn };
		for (int i = 0; i < order.length; i++)
			assertEquals(i, form.indexOfChild(r.findViewById(order[i])));
		for (int id : new int[] { R.id.password, R.id.confirmpassword })
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) r.findViewById(id)).getInputType());
		// "123" has 3 characters, fewer than the 6 the message asks for.
		register("bob@school.edu", "123", "鲍勃");
		assertEquals("密码太短啦,请输入6位以上密码", toast());
		register("bob.school.edu.cn", "secret1", "鲍勃");
		assertEquals("账户邮箱的格式不正确哦", toast());
	}
}
