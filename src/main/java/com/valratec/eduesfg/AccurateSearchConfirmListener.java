/*
 * Fills the search form's field text from the dialog's checked boxes, joining the chosen names
 * from the begoodat string array with single spaces.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

 final class AccurateSearchConfirmListener implements DialogInterface.OnClickListener{
	final AccurateSearchActivity activity;
    AccurateSearchConfirmListener(AccurateSearchActivity accurateSearchActivity){
    	activity=accurateSearchActivity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text="";
		// 遍历checkstatus数组，保存所有enable为true的字段
        for(int i=0;i<activity.fieldChecked.length;i++) {
              if (activity.fieldChecked[i]) {
                      if (text.equals("")) {
                              text = activity.getResources().getStringArray(R.array.begoodat)[i];
                              continue;
                      } else {
                              text = text + " "
                                              + activity.getResources().getStringArray(R.array.begoodat)[i];
                              continue;
                      }
              }
      }
        activity.fieldText.setText(text);
	}

}
