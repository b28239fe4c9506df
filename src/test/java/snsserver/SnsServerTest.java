/*
 * Tests of the stand-in for the app's backend (the sns.ashx web service, not the real server): its store's rules,
 * spoken to over HTTP through a proxy with made-up host names, as the app does.
 */
package snsserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SnsServerTest {
	/**
	 * The host is never resolved: every request goes to the proxy, which is why other tests can
	 * use other host names.
	 */
	private static final String SNS = "http://www.learnhub.example/webservice/sns.ashx?type=";
	private static Proxy proxy;

	@BeforeClass
	public static void startServer() throws IOException {
		// start(0) returns the port the server listens on, and the proxy is pointed at that port.
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", SnsServer.start(0)));
	}

	@AfterClass
	public static void stopServer() {
		SnsServer.stop();
	}

	@Before
	public void emptyStore() {
		// loginChecksThePassword expects amy's id to be 1, which holds only because this reset
		// runs before each test.
		SnsServer.reset();
	}

	@Test
	public void emptyListIsTheLiteralCountZero() throws Exception {
		int me = login(register("amy@x.example", "amy"), "secret1");
		// An empty list comes back as the literal {"count":"0"} with no "msg" array, so msg()
		// cannot be used on it.
		assertEquals("{\"count\":\"0\"}", get(SNS + "mynewblog&userid=" + me + "&mid=0&count=10"));
		assertEquals("{\"count\":\"0\"}", get(SNS + "getfollower&userid=" + me + "&fid=0&count=20"));
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		register("amy@x.example", "amy");
		// A wrong password gives "fail" with check "pwd"; an unknown email also fails, a second
		// registration of an email fails, and a taken nickname gives check "niname".
		JSONObject wrong = json(get(SNS + "login&email=amy%40x.example&pwd=nope&device=d1"));
		assertEquals("fail", wrong.getString("msg"));
		assertEquals("pwd", wrong.getString("check"));
		assertEquals("fail", json(get(SNS + "login&email=who%40x.example&pwd=secret1")).getString("msg"));
		assertEquals("fail", json(get(SNS + "register&pwd=secret1&email=amy@x.example&niname=other")).getString("msg"));
		assertEquals("niname", json(get(SNS + "register&pwd=secret1&email=b@x.example&niname=amy")).getString("check"));
		assertEquals(1, login("amy@x.example", "secret1"));
	}

	@Test
	public void followShowsInBothUsersLists() throws Exception {
		int amy = login(register("amy@x.example", "amy"), "secret1");
		int bob = login(register("bob@x.example", "bob"), "secret1");
		assertEquals("success", json(get(SNS + "addfollower&userid=" + amy + "&targetid=" + bob)).getString("msg"));
		assertEquals(bob, msg(get(SNS + "getfollower&userid=" + amy + "&fid=0&count=20")).getJSONObject(0).getInt("userid"));
		assertEquals(amy, msg(get(SNS + "getfollowered&userid=" + bob + "&fid=0&count=20")).getJSONObject(0).getInt("userid"));
		// followedcount comes back as a string, "1" after amy follows bob.
		assertEquals("1", msg(get(SNS + "getuserdetailbyid&userid=" + amy + "&targetuserid=" + bob)).getJSONObject(0).getString("followedcount"));
		assertEquals("success", json(get(SNS + "delfollower&userid=" + amy + "&targetid=" + bob)).getString("msg"));
		assertEquals("{\"count\":\"0\"}", get(SNS + "getfollowered&userid=" + bob + "&fid=0&count=20"));
		// Following oneself is refused.
		assertEquals("fail", json(get(SNS + "addfollower&userid=" + amy + "&targetid=" + amy)).getString("msg"));
	}

	@Test
	public void postReachesFollowerTimelineMentionsAndTopic() throws Exception {
		int amy = login(register("amy@x.example", "amy"), "secret1");
		int bob = login(register("bob@x.example", "bob"), "secret1");
		int cat = login(register("cat@x.example", "cat"), "secret1");
		get(SNS + "addfollower&userid=" + amy + "&targetid=" + bob);
		get(SNS + "publish&userid=" + bob + "&content=" + enc("hello @amy see #数学#") + "&audiotime=&typeid=");
		assertEquals(bob, msg(get(SNS + "mynewblog&userid=" + amy + "&mid=0&count=10")).getJSONObject(0).getInt("userid"));
		// cat neither follows bob nor is mentioned, so both of cat's lists are empty.
		assertEquals("{\"count\":\"0\"}", get(SNS + "mynewblog&userid=" + cat + "&mid=0&count=10"));
		JSONObject mention = msg(get(SNS + "getnewatme&userid=" + amy + "&aid=0&count=10")).getJSONObject(0);
		assertEquals("hello @amy see #数学#", mention.getString("content"));
		assertEquals("{\"count\":\"0\"}", get(SNS + "getnewatme&userid=" + cat + "&aid=0&count=10"));
		assertEquals(1, msg(get(SNS + "getnewblogbytopicname&topicname=" + enc("#数学#") + "&mid=0&count=20")).length());
	}

	@Test
	public void pagesFollowTheCursorNewestFirst() throws Exception {
		int amy = login(register("amy@x.example", "amy"), "secret1");
		// 25 posts are paged 10 at a time: the first page holds post25 to post16, myoldblog from
		// post16's mid gives post15 to post6 starting at mid - 1, the third page holds post5 to
		// post1 (5 items), and a request below post1 is empty.
		for (int i = 1; i <= 25; i++)
			get(SNS + "publish&userid=" + amy + "&content=post" + i + "&audiotime=&typeid=");
		JSONArray first = msg(get(SNS + "mynewblog&userid=" + amy + "&mid=0&count=10"));
		assertEquals("post25", first.getJSONObject(0).getString("content"));
		int last = first.getJSONObject(9).getInt("mid");
		JSONArray second = msg(get(SNS + "myoldblog&userid=" + amy + "&mid=" + last + "&count=10"));
		assertEquals(last - 1, second.getJSONObject(0).getInt("mid"));
		last = second.getJSONObject(9).getInt("mid");
		JSONArray third = msg(get(SNS + "getmyownoldblog&userid=" + amy + "&mid=" + last + "&count=10"));
		assertEquals(5, third.length());
		assertEquals("post1", third.getJSONObject(4).getString("content"));
		assertEquals("{\"count\":\"0\"}", get(SNS + "myoldblog&userid=" + amy + "&mid=" + third.getJSONObject(4).getInt("mid") + "&count=10"));
	}

	@Test
	public void commentsReachTheInboxAndDingsCountOnce() throws Exception {
		int amy = login(register("amy@x.example", "amy"), "secret1");
		int bob = login(register("bob@x.example", "bob"), "secret1");
		get(SNS + "publish&userid=" + amy + "&content=question&audiotime=&typeid=");
		int mid = msg(get(SNS + "getmyownnewblog&userid=" + amy + "&mid=0&count=10")).getJSONObject(0).getInt("mid");
		get(SNS + "comment&userid=" + bob + "&mid=" + mid + "&cid=&content=answer&commentedUserName=&audiotime=");
		JSONObject c = msg(get(SNS + "myownnewcomment&userid=" + amy + "&cid=0&count=10")).getJSONObject(0);
		assertEquals("answer", c.getString("commentcontent"));
		assertEquals("question", c.getString("content"));
		// bob only wrote the comment; myownnewcomment lists comments on a user's own posts, so his
		// list is empty.
		assertEquals("{\"count\":\"0\"}", get(SNS + "myownnewcomment&userid=" + bob + "&cid=0&count=10"));
		String ding = SNS + "setcommentding&userid=" + amy + "&cid=" + c.getString("cid");
		assertEquals("success", json(get(ding)).getString("msg"));
		// A second ding of the same comment fails, and so does a ding by bob, who does not own the
		// post.
		assertEquals("fail", json(get(ding)).getString("msg"));
		assertEquals("fail", json(get(SNS + "setcommentding&userid=" + bob + "&cid=" + c.getString("cid"))).getString("msg"));
		// The commenter bob sees the recommendation with amy, who gave it, as its userid.
		assertEquals(amy, msg(get(SNS + "getrecommendcomment&userid=" + bob + "&did=0&count=20")).getJSONObject(0).getInt("userid"));
		assertEquals("1", msg(get(SNS + "getbloginfo&mid=" + mid)).getJSONObject(0).getString("replycount"));
	}

	@Test
	public void uploadedImageIsServedBack() throws Exception {
		int amy = login(register("amy@x.example", "amy"), "secret1");
		// The bytes begin and end with the JPEG markers and hold a '#' in between; the whole array
		// must come back unchanged at the end.
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, '#', (byte) 0xff, (byte) 0xd9 };
		// A different made-up host reaches the same server through the proxy.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://www.eduapp.example/webservice/sns.ashx?type=publish&userid="
				+ amy + "&content=pic&audiotime=&typeid=").openConnection(proxy);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "image/jpeg;charset=utf-8");
		try (OutputStream out = conn.getOutputStream()) {
			// The uploaded image is sent as the POST body between the #IMGBEGIN# and #IMGEND#
			// markers.
			out.write("#IMGBEGIN#".getBytes(StandardCharsets.US_ASCII));
			out.write(jpeg);
			out.write("#IMGEND#".getBytes(StandardCharsets.US_ASCII));
		}
		assertEquals("success", json(new String(read(conn), StandardCharsets.UTF_8)).getString("msg"));
		// The bigimg URL the server stores is fetched through the proxy and must return the exact
		// bytes sent.
		String url = msg(get(SNS + "mynewblog&userid=" + amy + "&mid=0&count=10")).getJSONObject(0).getString("bigimg");
		assertArrayEquals(jpeg, read((HttpURLConnection) new URL(url).openConnection(proxy)));
	}

	@Test
	public void pictureListAndTranslateAnswerInTheirFormats() throws Exception {
		// Splitting on "<pic>" gives one more piece than there are entries, so page 3 at two per
		// page must hold exactly one picture.
		String page3 = get("http://pics.example/test/getpic.asp?kindid=1&page=3&reqsize=2");
		assertEquals(1, page3.split("<pic>").length - 1);
		assertTrue(page3.contains("<pics totalcount=\"" + Gallery.SEED_PER_KIND + "\">"));
		// The last trans_result entry of the Chinese query carries the English text; a plain
		// English query without client_id is translated into Chinese.
		JSONArray result = json(get("http://openapi.baidu.com/public/2.0/bmt/translate?client_id=YOUR_CLIENT_ID&q="
				+ enc("你好老师") + "&from=auto&to=auto")).getJSONArray("trans_result");
		assertEquals("Hello teacher", result.getJSONObject(result.length() - 1).getString("dst"));
		assertEquals("你好", json(get("http://openapi.baidu.com/public/2.0/bmt/translate?q=hello")).getJSONArray("trans_result")
				.getJSONObject(0).getString("dst"));
	}

	/**
	 * Asserts the exact success JSON and returns the email, so that login(register(...)) can be
	 * chained.
	 */
	private static String register(String email, String niname) throws IOException {
		assertEquals("{\"msg\":\"success\",\"check\":\"\"}", get(SNS + "register&pwd=secret1&email=" + email + "&niname=" + enc(niname)));
		return email;
	}

	/**
	 * Email and password are URL-encoded; the userid from the answer is the id used in every later
	 * request.
	 */
	private static int login(String email, String pwd) throws Exception {
		JSONObject answer = json(get(SNS + "login&email=" + enc(email) + "&pwd=" + enc(pwd) + "&device=test"));
		assertEquals("success", answer.getString("msg"));
		return answer.getInt("userid");
	}

	private static String get(String url) throws IOException {
		// Every request goes through the class proxy and is decoded as UTF-8.
		return new String(read((HttpURLConnection) new URL(url).openConnection(proxy)), StandardCharsets.UTF_8);
	}

	private static byte[] read(HttpURLConnection conn) throws IOException {
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	private static JSONArray msg(String text) throws Exception {
		return json(text).getJSONArray("msg");
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
