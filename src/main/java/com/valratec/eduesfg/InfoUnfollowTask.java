/*
 * Asks the web service to remove the follow from currentUserId to targetUserId and reports through
 * activity.handler: 665 first, then 1280 or 1281 with a text. Only a JSON reply whose msg is
 * "success" counts as success. An empty body, any other msg, a JSON error or any other exception
 * all end in 1281. On success it also sets isFollowing to false and stores friends_need_refresh as
 * true in prefs.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoUnfollowTask implements Runnable {
  final InfoActivity activity;

  InfoUnfollowTask(InfoActivity informationActivity) {
    super();
     activity = informationActivity;
   }

  public final void run() {
    try {
      Message startMessage = new Message();
      startMessage.what = 665;
      activity.handler.sendMessage(startMessage);
      
      String url = "";
      // Without a targetUserId, the address stays empty and is still passed to fetchUrl.
      if (activity.targetUserId != null) {
        url = "http://sns.example/webservice/sns.ashx?type=delfollower&userid=" + activity.currentUserId + "&targetid=" + activity.targetUserId;
      }
        
    
      String responseBody = activity.fetchUrl(url);
      if (!responseBody.equals("")) {
        try {
          JSONObject jsonObject = new JSONObject(responseBody);
          String tmp = jsonObject.getString("msg");
          if (tmp.equals("success")) {
            Message successMessage = new Message();
            successMessage.what = 1280;
            successMessage.obj = "取消关注成功";
            // isFollowing is set before sending 1280 so that the handler's button label reads the
            // updated value.
            activity.isFollowing = false;
            activity.handler.sendMessage(successMessage);
            // The flag is written with commit after the success message has been posted.
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("friends_need_refresh", true);
            editor.commit();            
  
          } else {
            Message failMessage = new Message();
            failMessage.obj = "取消关注失败";
            failMessage.what = 1281;
            activity.handler.sendMessage(failMessage);
          }
        } catch (JSONException e) {
          System.out.println("Something wrong...");
          e.printStackTrace();
          Message failMessage = new Message();
          failMessage.obj = "取消关注异常";
          failMessage.what = 1281;
          activity.handler.sendMessage(failMessage);    
        }
      } else {
        Message failMessage = new Message();
        failMessage.what = 1281;
        failMessage.obj = "取消关注失败";
        activity.handler.sendMessage(failMessage);
      }
    } catch (Exception e) {
      Message failMessage = new Message();
      failMessage.what = 1281;
      failMessage.obj = "取消关注异常";
      activity.handler.sendMessage(failMessage);
    }
  }
}
