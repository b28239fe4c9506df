/*
 * Loads the next page of the current category when more items remain. It reuses activity.loader,
 * so ImageListLoader must have run first. It compares the adapter's row count with totalItems and
 * pageCount, both set by ImageListHandler, then advances currentPage, fetches and parses that page
 * and posts either the list or "error". When nothing remains, no message is sent at all. Unlike
 * the first-page loader, it leaves the progress dialog alone.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.util.Log;

import com.valratec.data.PicListParser;
import com.valratec.data.UserInfo;

import java.io.InputStream;
import java.util.List;

final class ImageListPageLoader implements Runnable {
  final ImageListActivity activity;

 ImageListPageLoader(ImageListActivity imageListActivity) {
    super();
    activity = imageListActivity;
   }

  public final void run() {

    // Despite its name, this holds the number of rows already shown, not a page index.
    int nextPage = activity.adapter.getCount();
    List<UserInfo> result = null;
    // This branch covers the case where a whole page is still available: with 20 rows shown,
    // perPage 20 and totalItems 45, 20 + 20 = 40 <= 45.
    if (nextPage + activity.perPage <= activity.totalItems) {
      // The first test holds whenever perPage is at least 1, so only currentPage <= pageCount can
      // stop the fetch here.
      if (nextPage + 1 <= nextPage + activity.perPage && activity.currentPage <= activity.pageCount) {
        // currentPage advances before the request so that the query asks for the next page; it
        // stays advanced even if the fetch fails.
        activity.currentPage += 1;
        try {
          // This uses the same category-to-kindid mapping as ImageListLoader; a name that matches
          // none fetches an empty address.
          if (activity.className.equals("清纯美女")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=1&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("搞笑趣图")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=2&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("漫画卡通")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=3&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("风景名胜")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=4&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("养眼帅哥")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=7&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("性感热辣")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=8&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else {
        	  activity.responseText=activity.fetchText("");
          }
          InputStream is =  null; 

          is=activity.toStream(activity.responseText);
          PicListParser parser = new PicListParser();
          result = parser.parse(is);
          for (UserInfo blogXml : result) {
            Log.i("TAG", blogXml.toString());
          }

          // loadFailed is shared with the first-page loader and decides which message is posted
          // below.
          activity.loadFailed = false;
        } catch (Exception ex) {
          activity.loadFailed = true;
        }

        // The result is posted with what 1, and ImageListHandler appends the rows or switches to
        // retry mode.
        if (!activity.loadFailed) {
          Message message = activity.loader.obtainMessage(1, 1, 1, result);
          activity.loader.sendMessage(message);
        } else {
          activity.loader.sendMessage(activity.loader.obtainMessage(1, 1, 1, "error"));
        }
      }
    } else {
      // This branch covers a partial last page: with 40 of 45 shown, nextPage becomes 41 <= 45 and
      // the remaining rows are requested; once all 45 are shown, 46 exceeds the total and nothing
      // is fetched.
      nextPage += 1;
      if (nextPage <= activity.totalItems && activity.currentPage <= activity.pageCount) {
        // As in the full-page branch, the page number is advanced before the request and is not
        // rolled back on failure.
        activity.currentPage += 1;
        try {
          if (activity.className.equals("清纯美女")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=1&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("搞笑趣图")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=2&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("漫画卡通")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=3&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("风景名胜")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=4&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("养眼帅哥")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=7&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else if (activity.className.equals("性感热辣")){
        	  activity.responseText=activity.fetchText("http://pics.example/test/getpic.asp?kindid=8&page="+String.valueOf(activity.currentPage)+"&reqsize="+String.valueOf(activity.perPage));
          }
          else {
        	  activity.responseText=activity.fetchText("");
          }
          InputStream is =  null; 

          is=activity.toStream(activity.responseText);
          PicListParser parser = new PicListParser();
          result = parser.parse(is);
          for (UserInfo blogXml : result) {
            Log.i("TAG", blogXml.toString());
          }

          activity.loadFailed = false;
        } catch (Exception ex) {
          activity.loadFailed = true;
        }

        // Posting works the same way as in the full-page branch: the list on success, "error"
        // otherwise.
        if (!activity.loadFailed) {
          Message message = activity.loader.obtainMessage(1, 1, 1, result);
          activity.loader.sendMessage(message);
        } else {
          activity.loader.sendMessage(activity.loader.obtainMessage(1, 1, 1, "error"));
        }
      }
    }
  }
}
