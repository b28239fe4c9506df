/*
 * Opens a choice dialog for a tapped recommend-list entry, listing
 * WeiBoRecommendActivity.shareTexts. The entry's original id is passed to
 * RecommendItemDialogListener, which acts on the chosen text.
 */
package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

final class RecommendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    RecommendItemClickListener(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position counts header rows too; getItemAtPosition resolves it through the list's own adapter.
        BlogItem blogItem = (BlogItem)parent.getItemAtPosition(position);
        // Captured now, so the dialog acts on this entry even if the list changes before a choice
        // is made.
        String originalId = blogItem.getOriginalId();
        blogItem.getText();
        blogItem.getPreText();
        (new android.app.AlertDialog.Builder(activity)).setItems(WeiBoRecommendActivity.shareTexts, new RecommendItemDialogListener(this, originalId)).show();
    }

    final WeiBoRecommendActivity activity;
}
