/*
 * Handles a new choice in the city spinner. The listener reaches all its state through the
 * activity held by the host ProvinceSelectedListener. It stores the chosen city's position and
 * label on that activity, looks up the county spinner and fills it from one row of the current
 * province's city table. The table is picked by the province index already stored in
 * selectedProvince, so that index must be set before a city is chosen. Each call ends by attaching
 * a new CountySelectListener to the county spinner, which carries the chain one level down.
 */
package com.valratec.eduesfg;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class CitySelectListener
  implements AdapterView.OnItemSelectedListener
{
  /**
   * Province-level listener given to the constructor; every read and write in this class goes
   * through its activity field, so both levels share one set of selection state.
   */
  final ProvinceSelectedListener host;

  CitySelectListener(ProvinceSelectedListener host)
  {
    this.host = host;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Boxed into an Integer because selectedCity is stored as one; the same position then indexes
    // the province table, so position 2 under province 0 reads beijingCities[2].
    this.host.activity.selectedCity = Integer.valueOf(this.host.activity.citySpinner.getSelectedItemPosition());
    this.host.activity.selectedCityName = this.host.activity.citySpinner.getSelectedItem().toString();
    // Verbose log of the label followed straight by the index with no separator between them.
    Log.v("test", "city: " + this.host.activity.citySpinner.getSelectedItem().toString() + this.host.activity.selectedCity.toString());
    // The county spinner is looked up again on every city selection and stored on the activity, so
    // countySpinner is set here even if nothing assigned it earlier.
    this.host.activity.countySpinner = ((Spinner)this.host.activity.findViewById(R.id.county_spinner));
    this.host.activity.countySpinner.setPrompt("请选择县区");
    // fill the county spinner from the selected province's city table
    switch (this.host.activity.selectedProvince.intValue())
    {
    // Case numbers are province positions, from 0 (beijingCities) to 33 (taiwanCities); a city
    // position not below the chosen table's row count throws ArrayIndexOutOfBoundsException.
    case 0:
      // fillSpinner receives the activity, the county spinner and one row of the province table.
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.beijingCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 1:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.tianjinCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 2:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.hebeiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 3:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.shanxiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 4:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.neimengguCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 5:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.liaoningCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 6:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.jilinCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 7:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.heilongjiangCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 8:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.shanghaiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 9:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.jiangsuCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 10:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.zhejiangCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 11:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.anhuiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 12:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.fujianCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 13:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.jiangxiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 14:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.shandongCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 15:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.henanCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 16:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.hubeiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 17:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.hunanCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 18:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.guangdongCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 19:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.guangxiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 20:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.hainanCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 21:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.chongqingCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 22:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.sichuanCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 23:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.guizhouCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 24:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.yunnanCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 25:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.xizangCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 26:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.shaanxiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 27:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.gansuCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 28:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.qinghaiCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 29:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.ningxiaCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 30:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.xinjiangCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 31:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.hongkongCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 32:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.macauCities[this.host.activity.selectedCity.intValue()]);
      break;
    case 33:
      AreaSelectActivity.fillSpinner(this.host.activity, this.host.activity.countySpinner, this.host.activity.taiwanCities[this.host.activity.selectedCity.intValue()]);
      break;
    // A province index outside 0 to 33 fills nothing, so the county spinner keeps whatever entries
    // it had, yet the listener below is still attached.
    default:
      break;
    }
    // A new CountySelectListener replaces the previous one on each city selection and is handed
    // this listener, so it reaches the same activity state.
    this.host.activity.countySpinner.setOnItemSelectedListener(new CountySelectListener(this));
  }

  /**
   * With no selection, selectedCity, selectedCityName and the county spinner all keep their
   * earlier values.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
