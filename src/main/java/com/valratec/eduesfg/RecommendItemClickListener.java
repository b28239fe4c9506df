package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

final class RecommendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    RecommendItemClickListener(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // i counts header rows too; getItemAtPosition resolves it through the list's own adapter.
        BlogItem blogItem = (BlogItem)((ListView)adapterview).getItemAtPosition(i);
        // The dialog listener receives only the original post's id.
        String s = blogItem.getOriginalId();
        blogItem.getText();
        blogItem.getPreText();
        (new android.app.AlertDialog.Builder(activity)).setItems(WeiBoRecommendActivity.shareTexts, new RecommendItemDialogListener(this, s)).show();
    }

    final WeiBoRecommendActivity activity;
}
