/*
 * Stand-in for the app's backend (the sns.ashx web service): NOT the real server.
 * Uploaded media (post/comment images and voices, head pictures, voice intros) kept in memory and served
 * back at the URLs handed to the app; plus the upload body splitter and a small PNG maker for generated pictures.
 */
package snsserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
	private static final byte[] IMG_BEGIN = bytes("#IMGBEGIN#");
	private static final byte[] IMG_END = bytes("#IMGEND#");
	private static final byte[] VOICE_BEGIN = bytes("#VOICEBEGIN#");
	private static final byte[] VOICE_END = bytes("#VOICEEND#");

	private final String base;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> types = new HashMap<>();
	private int nextId = 1;

	/** base: scheme and host put in front of the returned paths, e.g. http://www.campus-sns.example */
	Media(String base) {
		this.base = base;
	}

	/** Stores bytes under /upload/<kind>/<id>.<ext> and returns the absolute URL (the last two segments are unique). */
	synchronized String put(String kind, String ext, String contentType, byte[] data) {
		String path = "/upload/" + kind + "/" + (nextId++) + "." + ext;
		files.put(path, data);
		types.put(path, contentType);
		return base + path;
	}

	/** Makes a file available at a fixed path (e.g. the robot's avatar) and returns its URL. */
	synchronized String putAt(String path, String contentType, byte[] data) {
		files.put(path, data);
		types.put(path, contentType);
		return base + path;
	}

	synchronized byte[] get(String path) {
		return files.get(path);
	}

	synchronized String type(String path) {
		return types.get(path);
	}

	String image(byte[] jpeg) {
		return jpeg == null ? "" : put("img", "jpg", "image/jpeg", jpeg);
	}

	String voice(byte[] voice) {
		return voice == null ? "" : put("voice", "mp3", "audio/mp3", voice);
	}

	/**
	 * Splits an upload body (#IMGBEGIN#jpeg#IMGEND#, #VOICEBEGIN#voice#VOICEEND#, or both one after the other)
	 * into {image, voice}; a missing part is null.
	 */
	static byte[][] split(byte[] body) {
		byte[][] out = new byte[2][];
		if (body == null || body.length == 0)
			return out;
		if (startsWith(body, IMG_BEGIN, 0)) {
			int cut = indexOf(body, concat(IMG_END, VOICE_BEGIN), IMG_BEGIN.length);
			if (cut >= 0 && endsWith(body, VOICE_END)) {
				out[0] = slice(body, IMG_BEGIN.length, cut);
				out[1] = slice(body, cut + IMG_END.length + VOICE_BEGIN.length, body.length - VOICE_END.length);
			} else {
				out[0] = slice(body, IMG_BEGIN.length, endsWith(body, IMG_END) ? body.length - IMG_END.length : body.length);
			}
		} else if (startsWith(body, VOICE_BEGIN, 0)) {
			out[1] = slice(body, VOICE_BEGIN.length, endsWith(body, VOICE_END) ? body.length - VOICE_END.length : body.length);
		}
		return out;
	}

	/** A w x h RGB PNG whose pixel colour is rgb(x, y) (0xRRGGBB). */
	static byte[] png(int w, int h, java.util.function.IntBinaryOperator rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					int c = rgb.applyAsInt(x, y);
					raw.write(c >> 16 & 255);
					raw.write(c >> 8 & 255);
					raw.write(c & 255);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream deflated = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!deflater.finished())
				deflated.write(buf, 0, deflater.deflate(buf));
			deflater.end();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(out);
			data.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream ih = new DataOutputStream(ihdr);
			ih.writeInt(w);
			ih.writeInt(h);
			ih.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(data, "IHDR", ihdr.toByteArray());
			chunk(data, "IDAT", deflated.toByteArray());
			chunk(data, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] t = bytes(type);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	private static byte[] slice(byte[] a, int from, int to) {
		return java.util.Arrays.copyOfRange(a, from, Math.max(from, to));
	}

	private static boolean startsWith(byte[] a, byte[] p, int at) {
		if (at < 0 || at + p.length > a.length)
			return false;
		for (int i = 0; i < p.length; i++)
			if (a[at + i] != p[i])
				return false;
		return true;
	}

	private static boolean endsWith(byte[] a, byte[] p) {
		return startsWith(a, p, a.length - p.length);
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		for (int i = from; i + p.length <= a.length; i++)
			if (startsWith(a, p, i))
				return i;
		return -1;
	}
}
