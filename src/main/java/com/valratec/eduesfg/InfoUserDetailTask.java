/*
 * Loads the viewed user's profile and reports through activity.handler: 665 first, then 768 with
 * the parsed UserProfile or 769 on failure. When userName is null the lookup is by targetUserId,
 * otherwise by the URL-encoded userName, and both requests also send currentUserId. A load
 * succeeds only if the body is non-empty and parseUserProfile returns non-null; exceptions count
 * as failure.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.UserProfile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class InfoUserDetailTask implements Runnable {
  final InfoActivity activity;

  InfoUserDetailTask(InfoActivity informationActivity) {
    super();
    activity = informationActivity;
   }

  public final void run() {
    // This starts as true, and only a parsed profile clears it.
    boolean failed = true;
    Message startMessage = new Message();
    startMessage.what = 665;
    activity.handler.sendMessage(startMessage);

    UserProfile profile = null;
    String responseBody = "";

    String encodedName = "";
    try {
      if (activity.userName != null) {
        // Encoding keeps spaces and non-ASCII characters in the name intact in the query; if
        // encoding throws, encodedName stays empty.
        encodedName = URLEncoder.encode(activity.userName, "UTF8");
      }
    } catch (UnsupportedEncodingException e) {
    }

    try {
      if (activity.userName == null) {
        responseBody = activity.fetchUrl("http://sns.example/webservice/sns.ashx?type=getuserdetailbyid&userid=" + activity.currentUserId + "&targetuserid=" + activity.targetUserId);
        if (!responseBody.equals("")) {
          profile = activity.parseUserProfile(responseBody);
          if (profile != null) {
            failed = false;
          }
        }
      } else {
        responseBody = activity.fetchUrl("http://sns.example/webservice/sns.ashx?type=getuserdetailbyname&userid=" + activity.currentUserId + "&targetniname=" + encodedName);
        if (!responseBody.equals("")) {
          profile = activity.parseUserProfile(responseBody);
          if (profile != null) {
            failed = false;
          }
        }
      }
    } catch (Exception e) {
      failed = true;
    }

    if (failed) {
      // A count-zero reply and any other failure both end in 769, so the handler shows the same
      // failure toast for both.
      if (responseBody.equals("{\"count\":\"0\"}")) {
        Message resultMessage = new Message();
        resultMessage.what = 769;
        activity.handler.sendMessage(resultMessage);
      } else {
        Message resultMessage = new Message();
        resultMessage.what = 769;
        activity.handler.sendMessage(resultMessage);
      }
    } else {
      Message resultMessage = new Message();
      resultMessage.what = 768;
      resultMessage.obj = profile;
      activity.handler.sendMessage(resultMessage);
    }
  }
}
