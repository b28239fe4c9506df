package com.valratec.eduesfg;

import android.content.DialogInterface;

final class AccurateSearchChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  final AccurateSearchActivity activity;

  AccurateSearchChoiceListener(AccurateSearchActivity accuratesearchactivity) {
    super();
    activity = accuratesearchactivity;
    
  }

  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    activity.sexChecked[which] = isChecked;
  }
}
