/*
 * Records each toggle of the multi-choice dialog into the activity's fieldChecked array, indexed
 * by the item's position, so the checked state is later read from that array rather than from the
 * dialog.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class AccurateSearchChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  final AccurateSearchActivity activity;

  AccurateSearchChoiceListener(AccurateSearchActivity activity) {
    super();
    this.activity = activity;
    
  }

  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    activity.fieldChecked[which] = isChecked;
  }
}
