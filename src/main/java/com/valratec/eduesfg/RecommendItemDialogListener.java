package com.valratec.eduesfg;

import android.content.DialogInterface;

final class RecommendItemDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    RecommendItemDialogListener(RecommendItemClickListener recommenditemclicklistener, String s)
    {
        super();
        itemListener = recommenditemclicklistener;
        itemText = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Matches the label rather than the index, so reordering shareTexts keeps this working.
        // Other items do nothing.
        if (WeiBoRecommendActivity.shareTexts[i].equals("查看原动态"))
        {
            WeiBoRecommendActivity.loadOriginal(itemListener.activity, itemText);
        }
    }

    private final String itemText;
    final RecommendItemClickListener itemListener;
}
