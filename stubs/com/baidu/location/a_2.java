// Stand-in for the Baidu location SDK's location record (letter name "a_2"): NOT the SDK. See e.java.
// b holds the address: a province, b city, c district, g address line.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class a_2 {
	public static final class Address {
		public String a = "", b = "", c = "", g = "";
	}

	public final Address b = new Address();
	private final int type;
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	a_2(int type, String[] parts) {
		this.type = type;
		b.a = parts.length > 0 ? parts[0] : "";
		b.b = parts.length > 1 ? parts[1] : "";
		b.c = parts.length > 2 ? parts[2] : "";
		b.g = parts.length > 3 ? parts[3] : b.a + b.b + b.c;
	}

	/** Time of the fix. */
	public String c() {
		return time;
	}

	/** Type of the fix: 161 = network fix. */
	public int d() {
		return type;
	}
}
