/*
 * Fetches the first page of a picture category on a background thread and hands the result to an
 * ImageListHandler. It creates that handler itself and stores it in activity.loader, which
 * ImageListPageLoader later reuses. It then picks a kindid from className, parses the reply with
 * PicListParser and dismisses the progress dialog. Finally it posts either the parsed list or the
 * string "error". Any exception during the fetch or parse shows up only through loadFailed.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valratec.data.PicListParser;
import com.valratec.data.UserInfo;

import java.io.InputStream;
import java.util.List;

final class ImageListLoader implements Runnable {
  final ImageListActivity activity;

  ImageListLoader(ImageListActivity activity) {
    super();
    this.activity = activity;
   }

  public final void run() {
    Looper looper=Looper.getMainLooper();
    // A thread without a looper cannot receive messages, so the handler falls back to the main
    // looper; this also keeps the UI updates in handleMessage on the main thread.
    if (Looper.myLooper() == null) {
      activity.loader = new ImageListHandler(activity,looper);
    } else {
      activity.loader = new ImageListHandler(activity,Looper.myLooper());
    }
    // This only clears pending messages with what 0; the results below are sent with what 1.
    activity.loader.removeMessages(0);
    List<UserInfo> result = null;
    try {
      // Each category name maps to a kindid in the query, and page and reqsize come from
      // currentPage and perPage; a name that matches none fetches an empty address.
      if (activity.className.equals("清纯美女")){
      activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=1&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else if (activity.className.equals("搞笑趣图")){
    	  activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=2&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else if (activity.className.equals("漫画卡通")){
    	  activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=3&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else if (activity.className.equals("风景名胜")){
    	  activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=4&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else if (activity.className.equals("养眼帅哥")){
    	  activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=7&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else if (activity.className.equals("性感热辣")){
    	  activity.responseText=ImageListActivity.fetchText("http://pics.example/test/getpic.asp?kindid=8&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
      }
      else {
      activity.responseText=ImageListActivity.fetchText("");
      }
      InputStream is = null;
      is=activity.toStream(activity.responseText);
      PicListParser parser = new PicListParser();
      result = parser.parse(is);
      for (UserInfo blogXml : result) {
        Log.i("TAG", blogXml.toString());
      }
      // loadFailed is shared activity state, so it is cleared on success to keep an earlier
      // failure from carrying over.
      activity.loadFailed = false;
    } catch (Exception ex) {
      activity.loadFailed = true;
    }

    // The dialog is dismissed before posting, whatever the outcome.
    activity.progressDialog.dismiss();
    Message message = null;
    if (activity.loadFailed) {
      // The handler detects failure by comparing the string form of obj with "error".
      message = activity.loader.obtainMessage(1, 1, 1, "error");
      activity.loader.sendMessage(message);
    } else {
      message = activity.loader.obtainMessage(1, 1, 1, result);
      activity.loader.sendMessage(message);
    }

  }

}
