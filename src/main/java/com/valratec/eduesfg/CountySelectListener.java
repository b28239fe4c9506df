/*
 * Reaches the activity through two host links, CitySelectListener and then its host, and stores
 * the chosen item's text as selectedCountyName.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen county on the AreaSelectActivity.
 */
final class CountySelectListener implements AdapterView.OnItemSelectedListener {
	final CitySelectListener host;

	CountySelectListener(CitySelectListener host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		host.host.activity.selectedCountyName = parent.getItemAtPosition(position).toString();
	}

	/**
	 * With nothing selected, the previous county name is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
