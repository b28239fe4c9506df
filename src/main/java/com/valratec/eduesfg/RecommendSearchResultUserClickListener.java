package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    BlogItem localBlogItem = (BlogItem)((ListView)paramAdapterView).getItemAtPosition(paramInt);
    // The returned id is discarded.
    localBlogItem.getId();
    String str1 = localBlogItem.getUserName();
    String str2 = localBlogItem.getUserImg();
    // parseInt runs outside the try, so a non-numeric type throws out of the click handler.
    int i = Integer.parseInt(localBlogItem.getType());
    String str3 = localBlogItem.getUserId();
    // An empty user name opens nothing; a null name would throw here.
    if (!str1.equals(""))
      try
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, InfoActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("KEY_USERID", str3);
        localBundle.putString("KEY_USERNAME", str1);
        localBundle.putString("KEY_USERIMG", str2);
        // Every item is passed "nolimit" as KEY_INFOTYPE.
        localBundle.putString("KEY_INFOTYPE", "nolimit");
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
        return;
      }
      catch (Exception localException)
      {
      }
  }
}
