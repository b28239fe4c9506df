package com.valratec.eduesfg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host: Robolectric builds the launcher WelcomeActivity, lets its timer run,
 * follows each activity the app starts and writes a PNG of every screen to target/screens/.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		new File("target/screens").mkdirs();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		Class<? extends Activity> next = (Class<? extends Activity>) Class.forName("com.valratec.eduesfg.WelcomeActivity");
		for (int screen = 0; next != null && screen < 8; screen++) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(next, intent).setup().visible();
			Activity activity = controller.get();
			for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			shot(activity, String.format("target/screens/%02d-%s.png", screen, next.getSimpleName()));
			System.out.println("screen " + screen + ": " + next.getName());
			intent = shadowOf(activity).getNextStartedActivity();
			next = null;
			if (intent != null && intent.getComponent() != null) {
				next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			}
		}
	}

	private static void shot(Activity activity, String path) throws Exception {
		View view = activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
