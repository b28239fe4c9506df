/*
 * Each test starts the backend afresh, registers two users through Sns, and logs in as one of
 * them. It seeds posts, comments and tags with direct backend calls, then builds the discovery
 * activities and polls the row texts of their lists with Sns.waitFor. Sns.start() is called again
 * partway through some tests; as the comments there note, the next reload then comes back empty
 * while the rows are still on screen.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hot posts, post search, topics, classes, recommended answers and the field picker, against posts made through the backend. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFeedsTest {
	/**
	 * These are the ids Sns.register returns; they are used as userid in backend calls.
	 */
	String me, other;

	@Before
	public void users() throws Exception {
		Sns.start();
		me = Sns.register("我");
		other = Sns.register("小明");
		Sns.loginAs(me);
	}

	private static void comment(String userId, String mid) throws Exception {
		// Every request parameter is passed as a string, and commentedUserName and audiotime are
		// left empty.
		Sns.get("comment", "userid", userId, "mid", mid, "cid", "0", "content", "加油", "commentedUserName", "", "audiotime", "");
	}

	@Test
	public void hotPostsAndPostSearch() throws Exception {
		// Twelve posts by the other user, of which only the first two get a comment. The hot list
		// is expected to show just those two, newest first.
		for (int i = 1; i <= 12; i++) {
			String mid = Sns.publish(other, "期末考试复习" + i, "");
			if (i <= 2)
				comment(me, mid);
		}
		HotWeiBoActivity hot = Robolectric.buildActivity(HotWeiBoActivity.class).setup().get();
		Sns.waitFor(() -> Sns.rows(hot.listView, true).size() == 2);
		assertEquals(Arrays.asList("期末考试复习2", "期末考试复习1"), Sns.rows(hot.listView, true));

		AccurateSearchActivity search = Robolectric.buildActivity(AccurateSearchActivity.class).setup().get();
		search.findViewById(R.id.find_search_result).performClick();
		// The first click with an empty keyword only shows a toast and starts nothing, so the next
		// getNextStartedActivity returns the search started by the second click.
		Sns.waitFor(() -> "请输入搜索关键字".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) search.findViewById(R.id.friendsfind_search)).setText("考试");
		((RadioGroup) search.findViewById(R.id.searchradiogroup)).check(R.id.radioButtonweibo);
		search.findViewById(R.id.find_search_result).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals("考试", open.getStringExtra("KEY_KEYWORD"));
		SearchWeiBoActivity posts = Robolectric.buildActivity(SearchWeiBoActivity.class, open).setup().get();
		// All twelve posts contain the keyword, and they arrive ten at a time: the first page
		// holds 10, one load-more adds the last 2, and a further load-more gets nothing and shows
		// the completion toast.
		Sns.waitFor(() -> Sns.rows(posts.listView, true).size() == 10);
		posts.footerView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> Sns.rows(posts.listView, true).size() == 12);
		posts.footerView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> "全部数据已经加载完成!".equals(ShadowToast.getTextOfLatestToast()));

		Sns.start(); // the hot list's reload comes back empty while its rows are shown
		hot.loadWeiboList();
		Sns.waitFor(() -> "暂无数据,请刷新".equals(hot.loadMoreText.getText().toString()));
	}

	@Test
	public void topicListAndATopicsPosts() throws Exception {
		// Three posts under two distinct topics, so the topic list is expected to have two rows.
		Sns.publish(other, "#期末#加油", "");
		Sns.publish(me, "#期末#复习", "");
		Sns.publish(other, "#假期#旅行", "");
		TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class,
				new Intent().putExtra("KEY_TYPE", "topic")).setup().get();
		ListView list = (ListView) topics.findViewById(R.id.topiclistview);
		Sns.waitFor(() -> Sns.rows(list, false).size() == 2);
		// The row is chosen by its text, and no view is passed to the click.
		list.performItemClick(null, Sns.rows(list, false).indexOf("#期末#"), 0);
		TopicWeiBoActivity feed = Robolectric.buildActivity(TopicWeiBoActivity.class,
				shadowOf(topics).getNextStartedActivity()).setup().get();
		Sns.waitFor(() -> Sns.rows(feed.listView, true).size() == 2);
		// Newest first, and only the posts under the chosen topic.
		assertEquals(Arrays.asList("#期末#复习", "#期末#加油"), Sns.rows(feed.listView, true));
		Sns.start(); // the reload comes back empty while the rows are shown
		feed.loadWeibo();
		Sns.waitFor(() -> "暂无数据,请下拉刷新".equals(feed.loadMoreText.getText().toString()));
	}

	@Test
	public void classesTheirPostsAndTheirPeople() throws Exception {
		// The third argument of publish is the class id, so two posts go to class 2 and one to
		// class 3.
		Sns.publish(other, "数学作业1", "2");
		Sns.publish(other, "数学作业2", "2");
		Sns.publish(other, "英语作业", "3");
		// The 数学 tag is what lets the people search below find the other user.
		Sns.get("setusertag", "userid", other, "tags", "数学");
		ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class,
				new Intent().putExtra("KEY_TYPE", "topic")).setup().get();
		ListView list = (ListView) classes.findViewById(R.id.topiclistview);
		// The class list shows twelve fixed names, whatever posts exist.
		Sns.waitFor(() -> Sns.rows(list, false).size() == 12);
		list.performItemClick(null, Sns.rows(list, false).indexOf("数学"), 0);
		Intent open = shadowOf(classes).getNextStartedActivity();
		// Picking the 数学 row passes class id 2, matching the two posts made above.
		assertEquals("2", open.getStringExtra("KEY_TOPICID"));
		ClassWeiBoActivity feed = Robolectric.buildActivity(ClassWeiBoActivity.class, open).setup().get();
		Sns.waitFor(() -> Sns.rows(feed.listView, true).size() == 2);
		assertEquals(Arrays.asList("数学作业2", "数学作业1"), Sns.rows(feed.listView, true));

		// The same activity with KEY_TYPE "recommend" lists the same twelve names, but a pick
		// opens a people search instead of a feed.
		ClassListActivity people = Robolectric.buildActivity(ClassListActivity.class,
				new Intent().putExtra("KEY_TYPE", "recommend")).setup().get();
		ListView peopleList = (ListView) people.findViewById(R.id.topiclistview);
		Sns.waitFor(() -> Sns.rows(peopleList, false).size() == 12);
		peopleList.performItemClick(null, Sns.rows(peopleList, false).indexOf("数学"), 0);
		RecommendSearchResultActivity found = Robolectric.buildActivity(RecommendSearchResultActivity.class,
				shadowOf(people).getNextStartedActivity()).setup().get();
		Sns.waitFor(() -> Sns.rows(found.listView, false).equals(Arrays.asList("小明")));
	}

	@Test
	public void myRecommendedAnswers() throws Exception {
		String mid = Sns.publish(other, "这道题怎么做?", "");
		comment(me, mid);
		// Fetches the single comment on the post in order to get its cid.
		String cid = Sns.get("getcomment", "mid", mid, "cid", 0, "count", 1).getJSONArray("msg").getJSONObject(0).getString("cid");
		// The post's author marks the comment, which makes it a recommended answer for the
		// commenter.
		Sns.get("setcommentding", "userid", other, "cid", cid);
		WeiBoRecommendActivity answers = Robolectric.buildActivity(WeiBoRecommendActivity.class).setup().get();
		Sns.waitFor(() -> Sns.rows(answers.listView, false).size() == 1);
		assertEquals("小明", Sns.rows(answers.listView, false).get(0));
		Sns.start(); // the answered post is gone
		// The toast record is reset so the count asserted below covers only the toast from opening
		// the original post.
		ShadowToast.reset();
		// Skipping the header views makes the click land on the first data row.
		answers.listView.performItemClick(null, answers.listView.getHeaderViewsCount(), 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 查看原动态
		Sns.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("原动态已被删除!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		answers.loadData(); // empty now, with the row still shown
		Sns.waitFor(() -> "暂无数据,请刷新".equals(answers.loadMoreText.getText().toString()));
	}

	@Test
	public void fieldPickerReturnsTheCheckedFields() throws Exception {
		FieldListSelectActivity picker = Robolectric.buildActivity(FieldListSelectActivity.class,
				new Intent().putExtra("KEY_TITLE", "请选择擅长领域")).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.topiclistview);
		// The field picker lists twenty-four fields.
		Sns.waitFor(() -> Sns.rows(list, false).size() == 24);
		List<String> names = Sns.rows(list, false);
		for (String field : new String[] { "数学", "英语" }) {
			int i = names.indexOf(field);
			// A row view is built for each wanted field, and clicking it checks that field.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
		}
		picker.findViewById(R.id.btn_sure).performClick();
		String field = shadowOf(picker).getResultIntent().getStringExtra("field");
		// The result joins the checked names with a space, in an order that is not fixed, so
		// either order is accepted.
		assertTrue(field, field.equals("数学 英语") || field.equals("英语 数学"));
	}
}
