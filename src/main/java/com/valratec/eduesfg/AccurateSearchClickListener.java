package com.valratec.eduesfg;

import android.content.DialogInterface;

 final class AccurateSearchClickListener implements DialogInterface.OnClickListener{
	final AccurateSearchActivity activity;
    AccurateSearchClickListener(AccurateSearchActivity accurateSearchActivity){
    	activity=accurateSearchActivity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String seetext="";
		// 遍历checkstatus数组，保存所有enable为true的字段
        for(int i=0;i<activity.sexChecked.length;i++) {
              if (activity.sexChecked[i]) {
                      if (seetext.equals("")) {
                              seetext = activity.getResources().getStringArray(R.array.begoodat)[i];
                              continue;
                      } else {
                              seetext = seetext + " "
                                              + activity.getResources().getStringArray(R.array.begoodat)[i];
                              continue;
                      }
              }
      }
        activity.fieldText.setText(seetext);
	}

}
