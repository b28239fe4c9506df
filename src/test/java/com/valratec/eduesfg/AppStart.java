/*
 * Drives the whole app from its launcher screen through registration, login and the first-login
 * field setup, and saves a PNG of each screen along the way. show() turns each Intent an activity
 * started into a live Activity by resolving the component's class name, then idles the main looper
 * and captures it. shot() shares the screen counter with show(), so the files sort in the order
 * they were taken. The backend must be up before WelcomeActivity is built, because every later
 * screen sends requests to it.
 */
package com.valratec.eduesfg;

import static com.valratec.eduesfg.AppDriver.next;
import static com.valratec.eduesfg.AppDriver.type;
import static com.valratec.eduesfg.AppDriver.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host, against the backend stand-in started in this JVM (as its HTTP proxy):
 * Robolectric builds the launcher WelcomeActivity, lets its timer run, and follows the app: LoginActivity, its
 * register button (RegisterActivity: a new user is registered), the login with that account, the first-login
 * field setup (a field is picked and submitted), the main tabs. A PNG of every screen goes to target/screens/.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * Counts screens across show() and shot(); each shot uses the current value and then
	 * increments it, so it also becomes the two-digit file prefix.
	 */
	private int screen = 0;

	@Test
	public void start() throws Exception {
		new File("target/screens").mkdirs();
		AppDriver.backend();
		// Set before any screen is built, so whatever reads the location gets this fixed
		// comma-separated province, city and district.
		System.setProperty("baidu.location.fix", "广东省,广州市,天河区");

		// Built the way the launcher starts the app: ACTION_MAIN with the package name
		// com.valratec.edu, while the activity class lives in com.valratec.eduesfg.
		Activity welcome = show(new Intent(Intent.ACTION_MAIN).setClassName("com.valratec.edu",
				"com.valratec.eduesfg.WelcomeActivity"));
		Activity login = show(next(welcome));

		login.findViewById(R.id.register_btn).performClick();
		Activity register = show(next(login));
		type(register, R.id.email, "xiaoming@school.edu");
		type(register, R.id.password, "secret1");
		type(register, R.id.confirmpassword, "secret1");
		type(register, R.id.niname, "小明");
		shot(register, "filled");
		register.findViewById(R.id.register_btn).performClick();
		// The login activity stays alive underneath, so the same instance is typed into again once
		// registration finishes.
		until(register::isFinishing);
		System.out.println("registered: " + AppDriver.toast());

		type(login, R.id.email, "xiaoming@school.edu");
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.login_btn).performClick();
		Activity fields = show(next(login));
		ListView list = (ListView) fields.findViewById(R.id.topiclistview);
		// Waits for more than one row from the backend; tapping row 0 before the adapter fills
		// would select nothing.
		until(() -> list.getAdapter().getCount() > 1);
		// A fresh row view for position 0 is built and passed as the clicked view, with 0 as both
		// position and id.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shot(fields, "picked");
		fields.findViewById(R.id.btn_sure).performClick();
		show(next(fields));
	}

	@SuppressWarnings("unchecked")
	private Activity show(Intent intent) throws Exception {
		// The cast is unchecked. Class.forName throws if the component names a class missing from
		// the test classpath.
		Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, and visible() attaches the window so its decor
		// view can later be measured and drawn.
		Activity activity = Robolectric.buildActivity(next, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen " + screen + ": " + next.getName());
		shot(activity, "");
		return activity;
	}

	private void shot(Activity activity, String step) throws Exception {
		// Idling first lets posted work such as adapter updates land before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.getWindow().getDecorView();
		// The view is measured and laid out at exactly 480x800, the size of the bitmap, so every
		// shot has the same dimensions whatever the screen.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// For example, the fourth capture (screen 3) of RegisterActivity with step "filled" gives
		// 03-RegisterActivity-filled.png. An empty step adds no suffix.
		String path = String.format("target/screens/%02d-%s%s.png", screen++, activity.getClass().getSimpleName(),
				step.isEmpty() ? "" : "-" + step);
		// Try-with-resources closes the stream even if compress throws. The quality argument has
		// no effect for PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
