/*
 * Stand-in for the app's backend (the sns.ashx web service): NOT the real server.
 *
 * A small local HTTP server with an in-memory store (SnsStore) that answers the app's requests as an HTTP proxy
 * for any host name: the app's JVM gets http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so request lines carry
 * absolute URLs (http://<any host>/webservice/sns.ashx?type=...) and no URL in the app changes. It serves
 *   /webservice/sns.ashx      every type= the app sends (SnsStore.handle); the less plain ones are described below
 *   /test/getpic.asp          picture lists (Gallery)
 *   /public/2.0/bmt/translate a toy stand-in for the translate web API (Translator)
 *   /upload/...               uploaded images and voices, at the URLs the answers hand out (Media)
 *   /website/static/upload/automachine/translate.png  the translate robot's avatar (a generated picture)
 * It binds 127.0.0.1 only. Start it with start(port) / stop(), or on its own: java -cp target/classes snsserver.SnsServer [port]
 * (default port 8089). Returned media URLs start with the system property snsserver.base (default
 * http://www.campus-sns.example); the app fetches them through the same proxy.
 *
 * REQUESTS IN DETAIL (the app's screens send exactly these).
 * Values URL-encoded UTF-8 ("enc"); all answer values are strings; the empty list is the literal {"count":"0"}.
 *  login        ?type=login&email=<enc>&pwd=<enc>&device=<enc>
 *               ok   {"msg":"success","check":"","desc":"","userid":"<id>","niname":"..","username":"<chat name>"}
 *               fail {"msg":"fail","check":"email","desc":"该邮箱尚未注册"} | {"msg":"fail","check":"pwd","desc":"用户名或密码错误"}
 *               (LoginActivity shows desc with what=257; on success it stores userid as pref account_id, username as account_username)
 *  otherlogin   ?type=otherlogin&uid=<enc Sina uid>&token=<enc Sina token>&niname=<enc>   sign-in with a Sina account
 *               (LoginSinaWeiBoActivity asks with niname empty, OtherRegisterActivity sends the nickname typed there).
 *               Known uid: logs that account in (niname ignored). New uid: makes the account with niname.
 *               ok   {"msg":"success","check":"","desc":"","userid":"<id>","niname":"..","username":"<chat name>","pwd":"<chat password>"}
 *               fail {"msg":"fail","check":"niname","desc":"请设置昵称"|"该昵称已被占用"} | {"msg":"fail","check":"uid",..}
 *               pwd is the chat password the server made for the account (the user has typed none). The token is
 *               not checked: Sina is out of reach.
 *  getcomment   ?type=getcomment&mid=<post>&cid=<cursor>&count=<n>   a post's comments (detail screen), cid DESC;
 *               cid=0 first page, then cid=<last cid> for older. Items = the COMMENT_ITEM keys (cid, mid, pcid,
 *               commentuserid, commentniname, commentuserpic, commentcontent, commentedUserId, commentedUserName,
 *               content = the post's text, date) plus dingcount (shown "推荐:n"), commentimg, commentaudio, audiotime.
 *  gettypelist  ?type=gettypelist&tid=<cursor>&count=50   classes: {"tid","typename"}, tid DESC, tid=0 first page.
 *               The tid is the publish typeid and getnewblogbytype's typeid.
 *  getoldblogbytype ?type=getoldblogbytype&typeid=<tid>&mid=<last mid>&count=20   older page of a class's posts (POST_ITEM).
 *  searchuser   ?type=searchuser&userid=<me>&name=&age=&sex=&area=&field=&degree=&capacity=&uid=<cursor>&count=20
 *               people search (SearchResultActivity; RecommendSearchResultActivity sends its KEY_TOPIC as field=).
 *               Each non-empty criterion must match ("不限"/"全部" = any): name/area substring of niname/area, field
 *               substring of exceptField or needField, age/sex/degree/capacity exact. USER_BRIEF items (fid = userid),
 *               userid DESC, uid=0 first page, then uid=<last userid>. The searcher is left out.
 *  searchblog   ?type=searchblog&keyword=<enc>&mid=<cursor>&count=10   posts whose text or author's nickname holds the
 *               keyword, POST_ITEM, mid=0 first page, then mid=<last mid>.
 *  setusertag   ?type=setusertag&userid=<me>&tags=<enc, space-joined>&area=<enc 省-市-区>   first-login tag upload ->
 *               sets exceptField ("good at") and, when not empty, area (the location fix). Answer {"msg":"success"} | {"msg":"fail"}.
 *  setintention ?type=setintention&userid=<me>&niname=<enc>&category=<enc>&contact=<enc>&remark=<enc>   "my intention";
 *               answer {"msg":"success","check":""} | {"msg":"fail","check":"niname"} (nickname taken). An empty niname
 *               keeps the old one. getusercontact also returns niname, category, contact, remark for that screen.
 *  badge polls  new-@ / new-comment badges reuse getnewatme&aid=<newest mid seen> and myownnewcomment&cid=<newest cid
 *               seen> (count=1): a non-zero cursor on a "new" request returns only newer items; {"count":"0"} = no badge.
 *  friends tab  TabFriendsActivity's list = getfollower&userid=<me>&fid=<cursor>&count=20.
 *  getpic.asp   ?kindid=<k>&page=<p from 1>&reqsize=<n> answers XML (for PicListParser), newest first:
 *               <?xml version="1.0" encoding="UTF-8"?><pics totalcount="N"><pic><id/><name/><uid/><title/><content/>
 *               <imageurl/><thumburl/><date/><totalcount/></pic>...</pics>  (name = kindid, uid = uploader, 0 = none).
 *  myownoldcomment  the cursor is the cid of the inbox's last row (the row's "blog id" must hold cid, not mid).
 * Paging of the other lists: types with a new/old pair page "old" below the cursor; single types (getfollower,
 * getfollowered, getusers, hotblog, gettopiclist, gettaglist, getrecommendcomment) treat cursor 0 as the first page
 * and a non-zero cursor as "older than". Posts and comments share one id sequence. hotblog lists the posts that
 * have at least one comment or repost. getusers lists everyone but the asker and those they follow.
 * Query values must be URL-encoded: the JDK server refuses (400) a request line with raw non-ASCII text, and a raw
 * space ends the URL there.
 */
package snsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SnsServer {
	public static final int DEFAULT_PORT = 8089;
	static final String ROBOT_AVATAR = "/website/static/upload/automachine/translate.png";

	private static HttpServer server;
	private static ExecutorService pool;
	private static volatile SnsStore store;
	private static volatile Gallery gallery;
	private static volatile Media media;

	private SnsServer() {
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("sns.ashx stand-in listening on 127.0.0.1:" + port
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
	}

	/**
	 * Starts the server with an empty store on 127.0.0.1:port (0 = any free port) and returns the bound port.
	 * If it is already running, returns its port and keeps its store.
	 */
	public static synchronized int start(int port) throws IOException {
		if (server != null)
			return server.getAddress().getPort();
		reset();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "sns-server");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(pool);
		s.createContext("/", SnsServer::serve);
		s.start();
		server = s;
		return s.getAddress().getPort();
	}

	/** start(0), then points this JVM's HttpURLConnection at it: http.proxyHost=127.0.0.1, http.proxyPort=port. */
	public static synchronized int startAsProxy() throws IOException {
		int port = start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		pool.shutdownNow();
		server = null;
	}

	/** Empties the store (users, posts, ...) and the uploaded media; the gallery gets its generated pictures again. */
	public static synchronized void reset() {
		String base = System.getProperty("snsserver.base", "http://www.campus-sns.example");
		Media m = new Media(base);
		m.putAt(ROBOT_AVATAR, "image/png", Media.png(64, 64, (x, y) -> (x + y) % 16 < 8 ? 0x3a7bd5 : 0xffffff));
		store = new SnsStore(m, base);
		gallery = new Gallery(m);
		media = m;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equalsIgnoreCase("/webservice/sns.ashx"))
				send(ex, 200, "application/json;charset=utf-8", store.handle(q, body.length == 0 ? null : body));
			else if (path.equalsIgnoreCase("/test/getpic.asp"))
				send(ex, 200, "text/xml;charset=utf-8", gallery.handle(q));
			else if (path.equals("/public/2.0/bmt/translate"))
				send(ex, 200, "application/json;charset=utf-8", Translator.handle(q));
			else if (media.get(path) != null)
				send(ex, 200, media.type(path), media.get(path));
			else
				send(ex, 404, "text/plain;charset=utf-8", "not found: " + path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/**
	 * Decodes a query string as form data in UTF-8. Raw (unencoded) non-ASCII text arrives as ISO-8859-1 chars of
	 * its UTF-8 bytes, so it is turned back into those bytes first.
	 */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		if (raw.chars().anyMatch(c -> c > 127) && raw.chars().allMatch(c -> c < 256)) {
			try {
				raw = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw.getBytes(StandardCharsets.ISO_8859_1))).toString();
			} catch (CharacterCodingException e) {
				// not UTF-8 bytes: keep the text as it came
			}
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			q.putIfAbsent(decode(key), decode(value));
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
