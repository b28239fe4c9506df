/*
 * Spinner listener on AreaSelectActivity. Each province choice rebuilds the city spinner from
 * CITY_NAMES at the same index, so the province positions must line up with that array's outer
 * index.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen province and fills the city spinner with its cities.
 */
final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final AreaSelectActivity activity;

	ProvinceSelectedListener(AreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedProvince = Integer.valueOf(position);
		activity.citySpinner.setPrompt("请选择城市");
		AreaSelectActivity.fillSpinner(activity, activity.citySpinner, AreaSelectActivity.CITY_NAMES[position]);
		// A fresh CitySelectListener is attached on every selection.
		activity.citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
