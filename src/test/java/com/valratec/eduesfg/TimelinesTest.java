/*
 * Exercises the feeds of TabWeiBoActivity, the post detail, voice playback and the big image
 * against SnsServer, which is started once per class as a proxy and reset before each test. Each
 * test makes its users, posts, comments and follows with the backend's own query strings through
 * get, and logs in as amy by writing account_id to the default SharedPreferences. A page is opened
 * with page(), and waitFor then polls until the expected rows or toast appear. Paging is checked
 * with pages: ten rows, twelve after one footer tap, then the all-loaded toast.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valratec.define.BlogItem;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import snsserver.SnsServer;

/**
 * The four feeds of TabWeiBoActivity, the post detail, repost, voice and big image, run against
 * the backend stand-in: users, posts and comments are made with the backend's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelinesTest {
	static final String SNS = "http://www.campus.example/webservice/sns.ashx?type=";
	static final String PIC = "http://www.campus-sns.example/website/static/upload/automachine/translate.png";
	/**
	 * Server ids of the two users every test starts with; amy is the one logged in.
	 */
	int amy, bob;

	@BeforeClass
	public static void startServer() throws Exception {
		SnsServer.startAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		SnsServer.stop();
	}

	@Before
	public void users() throws Exception {
		// Wipes the server's data so users, posts and follows from earlier tests do not leak in.
		SnsServer.reset();
		amy = user("amy");
		bob = user("bob");
		login(amy);
	}

	static String get(String query) throws Exception {
		// Goes through the app's own WeiBoMainActivity.httpGet, so test requests take the same
		// network path as the app's.
		return WeiBoMainActivity.httpGet(SNS + query);
	}

	/**
	 * Registers with a fixed password, then logs in with the same email to read back the userid
	 * the server assigned; %40 is the URL-encoded @.
	 */
	static int user(String name) throws Exception {
		get("register&pwd=secret1&email=" + name + "%40x.example&niname=" + name);
		return new JSONObject(get("login&email=" + name + "%40x.example&pwd=secret1")).getInt("userid");
	}

	static void login(int id) {
		// commit writes synchronously, so the account id is in place before the next activity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", String.valueOf(id)).commit();
	}

	/**
	 * Publishes a top-level post (pid=0), with the text URL-encoded as UTF-8 so Chinese text and
	 * symbols survive the query string.
	 */
	static void post(int user, String text) throws Exception {
		get("publish&userid=" + user + "&pid=0&content=" + URLEncoder.encode(text, "UTF-8"));
	}

	static JSONArray list(String query) throws Exception {
		return new JSONObject(get(query)).getJSONArray("msg");
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 600 rounds of 25 ms, about 15 seconds; each round idles the main looper so posted
		// UI work such as adapter updates and toasts can run.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// Checked once more after the loop, so a condition still false at the timeout fails with
		// "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}

	static void waitToast(String text) throws Exception {
		// Only the latest toast is compared, so waiting for a text that has already shown needs
		// ShadowToast.reset first, as the home test does before its pull refresh.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Opens one page of TabWeiBoActivity. Robolectric's TabHost shadow keeps no tab views, so the
	 * page is started alone; the badge handler the tab host sets is a plain one here.
	 */
	static <T extends Activity> T page(Class<T> page) {
		TabWeiBoActivity.handler = new Handler(Looper.getMainLooper());
		return Robolectric.buildActivity(page).setup().get();
	}

	/** The tab host's title refresh button: refreshes the page shown last. */
	static void refreshButton() {
		// It acts on the page created last, so tests call it right after opening the empty page
		// and before opening the next one.
		new TabWeiBoRefreshClickListener(null).onClick(null);
	}

	static String text(BlogItem item) {
		return item.getText();
	}

	/** Pages down a feed by its footer: 10 rows, then 12, then the "all loaded" toast. */
	static void pages(List items, View footer, String newest, String oldest) throws Exception {
		waitFor(() -> items.size() == 10);
		assertEquals(newest, text((BlogItem) items.get(0)));
		// Each footer tap asks for the page after the oldest row shown; after ten rows two remain,
		// and a third request brings none.
		footer.performClick();
		waitFor(() -> items.size() == 12);
		assertEquals(oldest, text((BlogItem) items.get(11)));
		footer.performClick();
		// An empty older page is reported with this toast instead of added rows.
		waitToast("全部数据已经加载完成!");
	}

	@Test
	public void homeTimelinePagesRefreshesAndShowsEmptyAndErrorTexts() throws Exception {
		WeiBoMainActivity empty = page(WeiBoMainActivity.class);
		// On an empty server the first load ends with the footer showing the empty text.
		waitFor(() -> !empty.isLoading && "暂无数据,请下拉刷新".equals(empty.loadMoreText.getText().toString()));
		refreshButton();
		// A refresh of an empty home feed is answered with a toast, not rows.
		waitToast("您还没有发布任何动态哦,点左上方说点什么吧!");

		// Eleven of amy's own posts plus bob's one make the 12 rows of her home feed; cat's post
		// stays out because amy follows only bob.
		for (int i = 1; i <= 11; i++) {
			post(amy, "amy " + i);
		}
		post(user("cat"), "cat not followed");
		get("addfollower&userid=" + amy + "&targetid=" + bob);
		post(bob, "bob 1");
		WeiBoMainActivity home = page(WeiBoMainActivity.class);
		// bob 1 was posted last, so it heads the feed, and amy 1 is the oldest of the twelve.
		pages(home.items, home.footerView.findViewById(R.id.loadMorelayout), "bob 1", "amy 1");
		post(amy, "amy new");
		refreshButton();
		waitToast("数据已经刷新!");
		assertEquals("amy new", text((BlogItem) home.items.get(0)));
		post(amy, "amy pulled");
		// Reset so the wait below cannot match the toast left by the previous refresh.
		ShadowToast.reset();
		// onLoadMore of the refresh listener fetches the newest posts, so amy pulled lands at
		// index 0.
		new WeiBoMainRefreshListener(home).onLoadMore();
		waitToast("数据已经刷新!");
		assertEquals("amy pulled", text((BlogItem) home.items.get(0)));

		// With the server stopped, the refresh fails with the connection toast; finally restarts
		// the proxy so later tests still have a server.
		SnsServer.stop();
		try {
			home.refreshData();
			waitToast("服务器连接失败，请检查网络!");
		} finally {
			SnsServer.startAsProxy();
		}
	}

	@Test
	public void myPostsPageAndEmptyText() throws Exception {
		WeiBoMyPageActivity empty = page(WeiBoMyPageActivity.class);
		waitFor(() -> !empty.requesting && "暂无数据,请下拉刷新".equals(empty.loadMoreText.getText().toString()));
		refreshButton();
		waitToast("您还没有发布任何动态哦,点左上方说点什么吧!");
		// Twelve of amy's posts page as 10 then 2 with mine 12 newest, and bob's post must not
		// show on her own page.
		for (int i = 1; i <= 12; i++) {
			post(amy, "mine " + i);
		}
		post(bob, "not mine");
		WeiBoMyPageActivity page = page(WeiBoMyPageActivity.class);
		pages(page.messages, page.footerView.findViewById(R.id.loadMorelayout), "mine 12", "mine 1");
	}

	@Test
	public void mentionsPageAndEmptyText() throws Exception {
		WeiBoMentionActivity empty = page(WeiBoMentionActivity.class);
		waitFor(() -> !empty.isLoading);
		refreshButton();
		waitToast("暂时还没有人提到你哦!");
		// Bob's posts starting with @amy are amy's mentions; the one without it stays out.
		for (int i = 1; i <= 12; i++) {
			post(bob, "@amy " + i);
		}
		post(bob, "no mention");
		WeiBoMentionActivity page = page(WeiBoMentionActivity.class);
		pages(page.items, page.footerView.findViewById(R.id.loadMorelayout), "@amy 12", "@amy 1");
	}

	/** Taps a feed's footer row, which has no post behind it: nothing opens. */
	static void tapFooterRow(ListView list, View footer) {
		// The footer is the list's last position; a click there must start nothing.
		list.performItemClick(footer, list.getCount() - 1, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void feedsWithRowsTakeAnEmptyNewestPageAndATapOnTheirFooterRow() throws Exception {
		post(amy, "amy's post");
		post(bob, "@amy hi");
		// Reads back the id of amy's post from her own list so bob can comment on it, which puts
		// one entry in her comment inbox.
		String mid = list("getmyownnewblog&userid=" + amy + "&mid=0&count=10").getJSONObject(0).getString("mid");
		get("comment&userid=" + bob + "&mid=" + mid + "&cid=0&content=c&commentedUserName=&audiotime=");
		WeiBoMainActivity home = page(WeiBoMainActivity.class);
		WeiBoMyPageActivity mine = page(WeiBoMyPageActivity.class);
		WeiBoMentionActivity mentions = page(WeiBoMentionActivity.class);
		WeiBoCommentActivity inbox = page(WeiBoCommentActivity.class);
		// One row per feed: amy's post at home and on her page, bob's @amy post in mentions, bob's
		// comment in the inbox.
		waitFor(() -> home.items.size() == 1 && mine.messages.size() == 1 && mentions.items.size() == 1 && inbox.comments.size() == 1);
		tapFooterRow(home.listView, home.footerView);
		tapFooterRow(mine.listView, mine.footerView);
		tapFooterRow(mentions.listView, mentions.footerView);
		tapFooterRow(inbox.listView, inbox.footerView);

		SnsServer.reset(); // the newest page of each feed now comes back empty
		// Reloading the newest page while rows are shown must still turn each footer to the empty
		// text.
		home.loadData();
		mine.loadData();
		mentions.loadData();
		inbox.refreshComments();
		// Each footer is polled in turn; the lambda captures the loop variable, which is
		// effectively final within each iteration.
		for (TextView footer : new TextView[] { home.loadMoreText, mine.loadMoreText, mentions.loadMoreText, inbox.loadMoreText })
			waitFor(() -> "暂无数据,请下拉刷新".equals(footer.getText().toString()));
	}

	@Test
	public void commentInboxPagesRepliesAndOpensTheOriginal() throws Exception {
		WeiBoCommentActivity empty = page(WeiBoCommentActivity.class);
		// The refresh button is tapped only after the first fetch ends, so it does not overlap a
		// running request.
		waitFor(() -> !empty.fetching);
		refreshButton();
		waitToast("暂时没有评论!");
		post(amy, "amy's post");
		String mid = list("getmyownnewblog&userid=" + amy + "&mid=0&count=10").getJSONObject(0).getString("mid");
		// Twelve comments by bob on amy's post: the inbox pages 10 then 2, with c12 newest.
		for (int i = 1; i <= 12; i++) {
			get("comment&userid=" + bob + "&mid=" + mid + "&cid=0&content=c" + i + "&commentedUserName=&audiotime=");
		}
		WeiBoCommentActivity inbox = page(WeiBoCommentActivity.class);
		waitFor(() -> inbox.comments.size() == 10);
		// Inbox rows prefix the comment with 评论了你的动态:, while the row's text view shows the post
		// that was commented on.
		assertEquals("评论了你的动态:c12", text((BlogItem) inbox.comments.get(0)));
		View row = inbox.messageAdapter.getView(0, null, inbox.listView);
		assertEquals("amy's post", ((TextView) row.findViewById(R.id.text)).getText().toString());
		inbox.footerView.findViewById(R.id.loadMorelayout).performClick();
		waitFor(() -> inbox.comments.size() == 12);
		inbox.footerView.findViewById(R.id.loadMorelayout).performClick();
		waitToast("全部数据已经加载完成!");
		// A pull refresh reloads only the newest page, so the list drops back from 12 rows to 10.
		new WeiBoCommentRefreshListener(inbox).onLoadMore();
		waitFor(() -> inbox.comments.size() == 10);

		ValraTecActivity.context = inbox;
		BlogItem first = (BlogItem) inbox.comments.get(0);
		ListView listView = inbox.listView;
		// The position is offset by the header count, so it names the first comment rather than a
		// header.
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Menu item 0 replies: the intent carries the post id, the comment id and the commenter's
		// name for WriteCommentActivity.
		shadowOf(menu).clickOnItem(0);
		Intent reply = shadowOf(inbox).getNextStartedActivity();
		assertEquals(WriteCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(mid, reply.getStringExtra("KEY_BLOGID"));
		assertEquals(first.getCommentId(), reply.getStringExtra("KEY_COMMENDID"));
		assertEquals("bob", reply.getStringExtra("KEY_COMMENDNAME"));

		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		// Item 1 opens the original post, which is started only later, hence the wait on
		// peekNextStartedActivity.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		waitFor(() -> shadowOf(inbox).peekNextStartedActivity() != null);
		Intent original = shadowOf(inbox).getNextStartedActivity();
		assertEquals(MainItemViewActivity.class.getName(), original.getComponent().getClassName());
		assertEquals(mid, original.getStringExtra("KEY_BLOGID"));
		assertEquals("amy's post", original.getStringExtra("KEY_TEXT"));
	}

	/**
	 * Extras MainItemViewActivity reads for a post; the picture and the user head both use PIC, so
	 * both image views load the same 64 px picture.
	 */
	static Intent detail(String mid, String pid) {
		return new Intent(RuntimeEnvironment.getApplication(), MainItemViewActivity.class).putExtra("KEY_BLOGID", mid)
				.putExtra("KEY_PID", pid).putExtra("KEY_USERID", "1").putExtra("KEY_NAME", "amy")
				.putExtra("KEY_TEXT", "amy's post").putExtra("KEY_PRETEXT", "").putExtra("KEY_BIGIMG", PIC)
				.putExtra("KEY_VOICEURL", "").putExtra("KEY_VOICETIME", "").putExtra("KEY_USERHEAD", PIC);
	}

	@Test
	public void postDetailPagesCommentsDingsRepliesRepostsAndOpensTheBigImage() throws Exception {
		post(amy, "amy's post");
		String mid = list("getmyownnewblog&userid=" + amy + "&mid=0&count=10").getJSONObject(0).getString("mid");
		MainItemViewActivity none = Robolectric.buildActivity(MainItemViewActivity.class, detail(mid, "0")).setup().get();
		waitFor(() -> "暂无评论".equals(none.statusText.getText().toString()));
		get("comment&userid=" + amy + "&mid=" + mid + "&cid=0&content=own&commentedUserName=&audiotime=");
		// amy's own comment goes first, then 11 from bob: the newest ten start at c11, and own
		// ends up last at index 11.
		for (int i = 1; i <= 11; i++) {
			get("comment&userid=" + bob + "&mid=" + mid + "&cid=0&content=c" + i + "&commentedUserName=&audiotime=");
		}
		MainItemViewActivity page = Robolectric.buildActivity(MainItemViewActivity.class, detail(mid, "0")).setup().get();
		waitFor(() -> page.commentList.size() == 10);
		for (int id : new int[] { R.id.image, R.id.profileImage }) // the post's picture and head, 64 px wide
			waitFor(() -> ((ImageView) page.findViewById(id)).getDrawable().getIntrinsicWidth() == 64);
		assertEquals("c11", text((BlogItem) page.commentList.get(0)));
		page.footerView.performClick();
		waitFor(() -> page.commentList.size() == 12);
		assertEquals("own", text((BlogItem) page.commentList.get(11)));
		page.footerView.performClick();
		waitToast("全部数据已经加载完成!");

		// Row 11 is amy's own comment, which she may not recommend.
		page.adapter.getView(11, null, page.listView).findViewById(R.id.recommend).performClick();
		assertEquals("不能推荐自己的回复哦", ShadowToast.getTextOfLatestToast());
		View row = page.adapter.getView(0, null, page.listView);
		// Recommending bob's comment succeeds once and sets the row's count to 1; a second tap is
		// refused.
		row.findViewById(R.id.recommend).performClick();
		waitToast("推荐成功,该用户推荐值+1");
		assertEquals("推荐:1", ((TextView) row.findViewById(R.id.recommend)).getText().toString());
		row.findViewById(R.id.recommend).performClick();
		waitToast("不能重复推荐哦");

		// Position 0 is the first comment here; a plain tap opens a reply to that comment.
		page.listView.performItemClick(null, 0, 0);
		Intent reply = shadowOf(page).getNextStartedActivity();
		assertEquals(WriteCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(((BlogItem) page.commentList.get(0)).getCommentId(), reply.getStringExtra("KEY_COMMENDID"));
		page.findViewById(R.id.btn_resend).performClick();
		Intent resend = shadowOf(page).getNextStartedActivity();
		assertEquals(ResendBlogActivity.class.getName(), resend.getComponent().getClassName());
		assertEquals(mid, resend.getStringExtra("KEY_BLOGID"));
		// Tapping the post picture opens the big image with the KEY_BIGIMG from the intent.
		page.findViewById(R.id.image).performClick();
		assertEquals(PIC, shadowOf(page).getNextStartedActivity().getStringExtra("KEY_BIGIMG"));

		// With the server down, refresh leaves a tap-to-retry status and the connection toast;
		// finally restarts the proxy.
		SnsServer.stop();
		try {
			page.refresh();
			waitFor(() -> "评论获取失败,点击重试".equals(page.statusText.getText().toString()));
			assertEquals("服务器连接失败，请检查网络!", ShadowToast.getTextOfLatestToast());
		} finally {
			SnsServer.startAsProxy();
		}
	}

	static String postVoice(int user) throws Exception {
		// A voice post is sent by POST, with the clip between #VOICEBEGIN# and #VOICEEND# in the
		// body and its length in seconds as audiotime in the query.
		HttpURLConnection conn = (HttpURLConnection) new URL(SNS + "publish&userid=" + user + "&pid=0&content=hear&audiotime=3").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write("#VOICEBEGIN#voice-bytes#VOICEEND#".getBytes("UTF-8"));
		}
		// The reply text is returned so the caller can check it for success.
		return new String(conn.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void voiceInAListDownloadsAndPlays() throws Exception {
		assertTrue(postVoice(amy).contains("success"));
		// Mounted storage lets the app save the downloaded clip, and the media info provider gives
		// every source a 3000 ms duration so playback can start.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		WeiBoMainActivity home = Robolectric.buildActivity(WeiBoMainActivity.class).setup().get();
		waitFor(() -> home.items.size() == 1);
		assertEquals("3", ((BlogItem) home.items.get(0)).getVoiceTime());
		View row = home.adapter.getView(0, null, home.listView);
		ImageView voice = (ImageView) row.findViewById(R.id.voiceimage);
		voice.performClick();
		// Playback shows as the voice image switching to the voice_playing drawable.
		waitFor(() -> shadowOf(voice.getDrawable()).getCreatedFromResId() == R.drawable.voice_playing);
	}
}
