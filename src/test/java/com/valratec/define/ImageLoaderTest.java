/*
 * A local HTTP server answers .png paths with a drawable from the project and everything else with
 * 404, and counts requests; the tests read ImageLoader's behaviour from that count and from the
 * bitmaps its callback collects in order.
 */
package com.valratec.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest implements ImageLoaderCallback {
	private HttpServer server;
	/**
	 * Server-side request count; an unchanged count proves a cache hit.
	 */
	private final AtomicInteger fetches = new AtomicInteger();
	private final ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();
	private String base;

	@Before
	public void startServer() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/head_bg.png"));
		// Port 0 lets the system choose a free port; base uses it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			fetches.incrementAndGet();
			boolean found = exchange.getRequestURI().getPath().endsWith(".png");
			// A 404 is sent with length -1, meaning no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			if (found) {
				exchange.getResponseBody().write(png);
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	public void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView) {
		loaded.add(bitmap);
	}

	private void waitFor(int count) throws InterruptedException {
		// Up to 500 rounds of 10 ms, idling the main looper each time so posted callbacks run;
		// then the count must match exactly.
		for (int i = 0; i < 500 && loaded.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, loaded.size());
	}

	@Test
	public void secondLoadIsServedFromCacheAndFailuresAreNot() throws Exception {
		ImageLoader loader = new ImageLoader();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.load(0, base + "a.png", view, this);
		waitFor(1);
		assertNotNull(loaded.get(0));
		loader.load(1, base + "a.png", view, this);
		// Compared without waiting: the cache hit arrives during load itself, as the same Bitmap,
		// with no new fetch.
		assertEquals(loaded.get(0), loaded.get(1));
		assertNotNull(loader.cache.get(base + "a.png"));
		assertEquals(1, fetches.get());

		loader.load(2, base + "missing", view, this);
		waitFor(3);
		assertNull(loaded.get(2));
		loader.load(2, base + "missing", view, this);
		waitFor(4);
		// One png fetch plus two for the missing url: the null result was not cached.
		assertEquals("a failed download is tried again", 3, fetches.get());
	}

	@Test
	public void pausedLoadsOutsideTheVisibleRangeAreDropped() throws Exception {
		ImageLoader loader = new ImageLoader();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.pause();
		loader.load(1, base + "row1.png", view, this);
		loader.load(9, base + "row9.png", view, this);
		Thread.sleep(100);
		assertEquals(0, fetches.get());
		// Range 0 to 4 takes in position 1 but not 9, so resume fetches row1 alone.
		loader.setVisibleRange(0, 4);
		loader.resume();
		waitFor(1);
		Thread.sleep(100);
		assertEquals(1, fetches.get());
		assertNotNull(loader.cache.get(base + "row1.png"));
	}
}
