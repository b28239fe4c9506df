// Stand-in for the Baidu location SDK's client options (letter name "k"): NOT the SDK. The stand-in
// client (e.java) uses no option, so the setters the app calls only exist.
package com.baidu.location;

public class k {
	public void a() {
	}

	public void a(String coordType) {
	}

	public void b() {
	}

	public void b(String addrType) {
	}

	public void c() {
	}

	public void c(String prodName) {
	}

	public void d() {
	}

	public void e() {
	}
}
