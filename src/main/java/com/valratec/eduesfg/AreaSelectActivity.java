/*
 * Picks a province, city and county and returns them joined by hyphens. onCreate fills only the
 * province spinner from PROVINCES and attaches a ProvinceSelectedListener. The selection fields
 * are package-visible so that listeners in this package can set them. area_ok, which takes a View
 * as a click handler does, reads those fields to build the result.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Province -> city -> county picker. Returns RESULT_OK with "location" = "province-city-county". The tables hold a
 * few cities per province (one row of counties per city, in the order of the city names), not the whole country.
 */
public class AreaSelectActivity extends Activity {
	/**
	 * PROVINCES, CITY_NAMES and the per-province tables are parallel: index 2 is 河北 in PROVINCES,
	 * its cities 石家庄 and 保定 are in CITY_NAMES[2], and hebeiCities holds their counties in that
	 * order.
	 */
	static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾"};
	static final String[][] CITY_NAMES = {{"北京"}, {"天津"}, {"石家庄", "保定"}, {"太原"}, {"呼和浩特"}, {"沈阳", "大连"}, {"长春"}, {"哈尔滨"}, {"上海"}, {"南京", "苏州"}, {"杭州", "宁波"}, {"合肥"}, {"福州", "厦门"}, {"南昌"}, {"济南", "青岛"}, {"郑州"}, {"武汉"}, {"长沙"}, {"广州", "深圳"}, {"南宁"}, {"海口"}, {"重庆"}, {"成都"}, {"贵阳"}, {"昆明"}, {"拉萨"}, {"西安"}, {"兰州"}, {"西宁"}, {"银川"}, {"乌鲁木齐"}, {"香港"}, {"澳门"}, {"台北"}};
	/**
	 * Adding a city means adding its name to CITY_NAMES and a county row here at the same index,
	 * or the two lists stop lining up.
	 */
	final String[][] beijingCities = {{"东城区", "西城区", "朝阳区", "海淀区"}};
	final String[][] tianjinCities = {{"和平区", "河西区", "南开区"}};
	final String[][] hebeiCities = {{"长安区", "桥西区", "新华区"}, {"竞秀区", "莲池区"}};
	final String[][] shanxiCities = {{"小店区", "迎泽区", "杏花岭区"}};
	final String[][] neimengguCities = {{"新城区", "回民区", "玉泉区"}};
	final String[][] liaoningCities = {{"和平区", "沈河区", "皇姑区"}, {"中山区", "西岗区"}};
	final String[][] jilinCities = {{"南关区", "朝阳区", "绿园区"}};
	final String[][] heilongjiangCities = {{"道里区", "南岗区", "香坊区"}};
	final String[][] shanghaiCities = {{"黄浦区", "徐汇区", "浦东新区"}};
	final String[][] jiangsuCities = {{"玄武区", "秦淮区", "鼓楼区"}, {"姑苏区", "吴中区"}};
	final String[][] zhejiangCities = {{"上城区", "西湖区", "滨江区"}, {"海曙区", "鄞州区"}};
	final String[][] anhuiCities = {{"瑶海区", "庐阳区", "蜀山区"}};
	final String[][] fujianCities = {{"鼓楼区", "台江区", "仓山区"}, {"思明区", "湖里区"}};
	final String[][] jiangxiCities = {{"东湖区", "西湖区", "青山湖区"}};
	final String[][] shandongCities = {{"历下区", "市中区", "槐荫区"}, {"市南区", "市北区"}};
	final String[][] henanCities = {{"中原区", "二七区", "金水区"}};
	final String[][] hubeiCities = {{"江岸区", "武昌区", "洪山区"}};
	final String[][] hunanCities = {{"芙蓉区", "天心区", "岳麓区"}};
	final String[][] guangdongCities = {{"越秀区", "天河区", "海珠区"}, {"福田区", "罗湖区", "南山区"}};
	final String[][] guangxiCities = {{"青秀区", "兴宁区", "西乡塘区"}};
	final String[][] hainanCities = {{"秀英区", "龙华区", "美兰区"}};
	final String[][] chongqingCities = {{"渝中区", "江北区", "沙坪坝区"}};
	final String[][] sichuanCities = {{"锦江区", "青羊区", "武侯区"}};
	final String[][] guizhouCities = {{"南明区", "云岩区", "花溪区"}};
	final String[][] yunnanCities = {{"五华区", "盘龙区", "官渡区"}};
	final String[][] xizangCities = {{"城关区", "堆龙德庆区"}};
	final String[][] shaanxiCities = {{"新城区", "碑林区", "雁塔区"}};
	final String[][] gansuCities = {{"城关区", "七里河区", "安宁区"}};
	final String[][] qinghaiCities = {{"城东区", "城中区", "城西区"}};
	final String[][] ningxiaCities = {{"兴庆区", "金凤区", "西夏区"}};
	final String[][] xinjiangCities = {{"天山区", "沙依巴克区", "新市区"}};
	final String[][] hongkongCities = {{"中西区", "湾仔区", "油尖旺区"}};
	final String[][] macauCities = {{"澳门半岛", "氹仔", "路环"}};
	final String[][] taiwanCities = {{"中正区", "大安区", "信义区"}};

	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner countySpinner;
	/**
	 * The selection starts at 0, the first province and city, so area_ok has a valid province
	 * index before any listener runs.
	 */
	Integer selectedProvince = Integer.valueOf(0);
	Integer selectedCity = Integer.valueOf(0);
	/**
	 * Nothing in this class sets the city and county names, so they stay empty until a selection
	 * listener stores them.
	 */
	String selectedCityName = "";
	String selectedCountyName = "";

	/**
	 * Static helper that takes the activity as context; each call replaces the spinner's adapter,
	 * so its old items are discarded.
	 */
	static void fillSpinner(AreaSelectActivity activity, Spinner spinner, String[] items) {
		// simple_spinner_item is the platform layout for the closed spinner, and
		// simple_spinner_dropdown_item is the one for the open list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_select);
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		countySpinner = (Spinner) findViewById(R.id.county_spinner);
		// The city and county spinners get no adapter here.
		fillSpinner(this, provinceSpinner, PROVINCES);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
	}

	/**
	 * Builds the result from the current selection: province 2 with 保定 and 莲池区 recorded gives
	 * "河北-保定-莲池区".
	 */
	public void area_ok(View v) {
		Intent data = new Intent();
		// The province comes from an index while the city and county come from stored names, so
		// the listeners must keep all three in step.
		data.putExtra("location", PROVINCES[selectedProvince.intValue()] + "-" + selectedCityName + "-" + selectedCountyName);
		// RESULT_OK with the extra reaches the caller's onActivityResult after finish.
		setResult(RESULT_OK, data);
		finish();
	}
}
