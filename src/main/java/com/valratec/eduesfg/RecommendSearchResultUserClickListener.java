/*
 * Reads the user id, name and image of the tapped BlogItem and packs them under the KEY_* names
 * into the intent that starts InfoActivity.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

/**
 * Opens InfoActivity for the author of the tapped blog item.
 */
final class RecommendSearchResultUserClickListener
  implements AdapterView.OnItemClickListener
{
  final RecommendSearchResultActivity activity;

  RecommendSearchResultUserClickListener(RecommendSearchResultActivity paramRecommendSearchResultActivity)
  {
    this.activity = paramRecommendSearchResultActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The cast assumes the adapter holds BlogItems, so a row of another type throws
    // ClassCastException and a null row throws at getId.
    BlogItem item = (BlogItem)parent.getItemAtPosition(position);
    // The returned id is discarded.
    item.getId();
    String userName = item.getUserName();
    String userImg = item.getUserImg();
    // parseInt runs outside the try, so a non-numeric type throws out of the click handler.
    int type = Integer.parseInt(item.getType());
    String userId = item.getUserId();
    // An empty user name opens nothing; a null name would throw here.
    if (!userName.equals(""))
      try
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, InfoActivity.class);
        // All four strings travel in one Bundle added through putExtras, so they arrive as
        // ordinary intent extras under the KEY_* names.
        Bundle localBundle = new Bundle();
        localBundle.putString("KEY_USERID", userId);
        localBundle.putString("KEY_USERNAME", userName);
        localBundle.putString("KEY_USERIMG", userImg);
        // Every item is passed "nolimit" as KEY_INFOTYPE.
        localBundle.putString("KEY_INFOTYPE", "nolimit");
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
        // Any exception while building or starting the intent is caught below and ignored, which
        // leaves the screen as it was.
        return;
      }
      catch (Exception localException)
      {
      }
  }
}
