/*
 * Handles a choice in the entry dialog by loading the original post when the chosen label is
 * 查看原动态; other labels do nothing.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class RecommendItemDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    RecommendItemDialogListener(RecommendItemClickListener itemListener, String originalId)
    {
        super();
        this.itemListener = itemListener;
        this.originalId = originalId;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // which indexes shareTexts, the same array the dialog was built from; matching on the
        // label keeps this working if the entries are reordered.
        if (WeiBoRecommendActivity.shareTexts[which].equals("查看原动态"))
        {
            WeiBoRecommendActivity.loadOriginal(itemListener.activity, originalId);
        }
    }

    private final String originalId;
    final RecommendItemClickListener itemListener;
}
