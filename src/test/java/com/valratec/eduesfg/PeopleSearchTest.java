/*
 * Checks the user search screens (by name, by criteria with the area picker, and by class) against
 * users whose profiles are set by direct requests through Sns. The @Before step logs in as one
 * user, creates 21 matching profiles and adds one user with no details, so a 20-row first page and
 * a one-row second page can be checked. The tests hand intents between activities by hand: each
 * reads the next started intent from the shadow, builds the target activity with it, and returns
 * results with receiveResult.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeopleSearchTest {

	@Before
	public void users() throws Exception {
		// Starts a fresh server for each test so users from earlier tests don't count toward the
		// row totals.
		Sns.start();
		Sns.loginAs(Sns.register("我"));
		// All 21 profiles share age 30, sex, area, degree, capacity and fields, so all of them
		// match the criteria search below; the last one, 数学迷21, is the newest.
		for (int i = 1; i <= 21; i++) {
			String id = Sns.register("数学迷" + i);
			Sns.get("setuserdetail", "userid", id, "name", "数学迷" + i, "age", "30", "sex", "女", "area", "广东-深圳-南山区",
					"degree", "大学", "capacity", "教师", "exceptField", "数学 英语", "savetype", "3");
		}
		// Registered with no details, so this user never meets the criteria and the count stays at
		// 21.
		Sns.register("路人");
	}

	@Test
	public void searchesByCriteriaWithAreaPickerAndPages() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.friendsfind_search_result).performClick();
		// An empty name field gives one toast and an empty criteria form gives another, each
		// before any result screen opens.
		Sns.waitFor(() -> "请输入要查找的用户名".equals(ShadowToast.getTextOfLatestToast()));
		search.findViewById(R.id.find_search_result).performClick();
		Sns.waitFor(() -> "请选择年龄、地区或擅长领域再搜索".equals(ShadowToast.getTextOfLatestToast()));

		// the area comes from the province -> city -> county picker
		search.findViewById(R.id.locationarea).performClick();
		// The area row starts the picker for a result; the same intent is used later to deliver
		// the result back.
		Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
		AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, pick).setup().get();
		// Province 18 is expected to have 2 cities; choosing city 1 fills 3 counties with the
		// first one preselected, and county 2 is the one the profiles use.
		area.provinceSpinner.setSelection(18);
		Sns.waitFor(() -> area.citySpinner.getCount() == 2);
		area.citySpinner.setSelection(1);
		Sns.waitFor(() -> area.countySpinner.getCount() == 3 && "福田区".equals(area.selectedCountyName));
		area.countySpinner.setSelection(2);
		Sns.waitFor(() -> "南山区".equals(area.selectedCountyName));
		// The picker must set RESULT_OK before its result intent is forwarded to the search
		// screen.
		area.area_ok(null);
		assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
		shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		assertEquals("广东-深圳-南山区", ((TextView) search.findViewById(R.id.locationcontent)).getText().toString());

		((Spinner) search.findViewById(R.id.sex_spinner)).setSelection(1);
		((Spinner) search.findViewById(R.id.identity_spinner)).setSelection(3);
		((Spinner) search.findViewById(R.id.education_spinner)).setSelection(4);
		((EditText) search.findViewById(R.id.ageedit)).setText("30");
		// The criteria search starts SearchResultActivity; sex spinner position 1 is expected to
		// send 女.
		search.findViewById(R.id.find_search_result).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals("女", open.getStringExtra("KEY_USERSEX"));

		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
		ListView list = (ListView) result.findViewById(R.id.searchfriendlist);
		// The first page holds 20 rows; the newest profile comes first, and its text joins the
		// city and the fields with a comma.
		Sns.waitFor(() -> Sns.rows(list, false).size() == 20);
		assertEquals("数学迷21", Sns.rows(list, false).get(0));
		assertEquals("深圳,数学 英语", Sns.rows(list, true).get(0));
		// 21 profiles make 20 + 1 rows, so the second load-more adds the last row and the third
		// reports that everything is loaded.
		result.loadMoreView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> Sns.rows(list, false).size() == 21);
		result.loadMoreView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> "全部数据已经加载完成!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchesByNameAndByClassOfPeople() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.friendsfind_search)).setText("数学迷1");
		search.findViewById(R.id.friendsfind_search_result).performClick();
		SearchResultActivity byName = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		ListView names = (ListView) byName.findViewById(R.id.searchfriendlist);
		// The name matches 数学迷1 and 数学迷10 to 数学迷19, which makes 11 rows.
		Sns.waitFor(() -> Sns.rows(names, false).size() == 11);

		// a class's people (the recommend tab's class list): everyone good at it
		Intent byClass = new Intent().putExtra("KEY_TOPIC", "英语");
		RecommendSearchResultActivity people = Robolectric.buildActivity(RecommendSearchResultActivity.class, byClass)
				.setup().get();
		ListView list = (ListView) people.findViewById(R.id.searchfriendlist);
		// All 21 profiles list 英语 among their fields, so the class list pages as 20 rows, then 21.
		Sns.waitFor(() -> Sns.rows(list, false).size() == 20);
		people.footerView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> Sns.rows(list, false).size() == 21);
		// Row 0 opens that user's profile and passes the name as KEY_USERNAME.
		list.performItemClick(null, 0, 0);
		Intent info = shadowOf(people).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("数学迷21", info.getStringExtra("KEY_USERNAME"));
	}

	@Test
	public void aProvinceOnlyAreaShowsNoCity() throws Exception {
		// a location fix with no city gives 广东--
		Sns.get("setusertag", "userid", Sns.register("外省人"), "tags", "英语", "area", "广东--");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.friendsfind_search)).setText("外省人");
		search.findViewById(R.id.friendsfind_search_result).performClick();
		SearchResultActivity byName = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		ListView names = (ListView) byName.findViewById(R.id.searchfriendlist);
		// For an area with only a province, the text row shows just the fields, with no leading
		// city or comma.
		Sns.waitFor(() -> Sns.rows(names, true).equals(Arrays.asList("英语")));

		RecommendSearchResultActivity people = Robolectric.buildActivity(RecommendSearchResultActivity.class,
				new Intent().putExtra("KEY_TOPIC", "英语")).setup().get();
		ListView list = (ListView) people.findViewById(R.id.searchfriendlist);
		Sns.waitFor(() -> Sns.rows(list, false).size() == 20);
		// Registered last, this user is the newest and heads the class list, again with no city in
		// its text.
		assertEquals("外省人", Sns.rows(list, false).get(0));
		assertEquals("英语", Sns.rows(list, true).get(0));
	}
}
