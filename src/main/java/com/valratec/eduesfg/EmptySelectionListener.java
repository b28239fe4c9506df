/*
 * Selection listener whose callbacks do nothing, so any view it is attached to reacts to no
 * selection; the constructor ignores its NewsClassActivity argument.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

final class EmptySelectionListener
  implements AdapterView.OnItemSelectedListener
{
  EmptySelectionListener(NewsClassActivity paramNewsClassActivity)
  {
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
