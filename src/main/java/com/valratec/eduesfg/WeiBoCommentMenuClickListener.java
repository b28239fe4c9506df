/*
 * Handles a choice in the comment action menu, using the blog id, comment id and commenter name
 * captured when the row was tapped. "回复评论" starts WriteCommentActivity with request code 1, so the
 * result comes back to the comment activity. "查看原动态" passes the blog id to openOriginalPost. Any
 * other label does nothing.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class WeiBoCommentMenuClickListener implements
        DialogInterface.OnClickListener {

    WeiBoCommentMenuClickListener(WeiBoCommentItemClickListener parent,
                                  String blogId, String commentId, String commentName) {
        this.parent = parent;
        this.blogId = blogId;
        this.commentId = commentId;
        this.commentName = commentName;
    }

    /**
     * Actions are matched by label text, so WeiBoCommentActivity.titles and these literals must
     * stay identical.
     */
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes the same titles array the dialog was built from, so it stays in range.
        String menuItem = WeiBoCommentActivity.titles[which];
        if (menuItem.equals("回复评论")) {
            try {
                Intent intent = new Intent();
                intent.setClass(parent.activity, WriteCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_BLOGID", blogId);
                bundle.putString("KEY_COMMENDID", commentId);
                bundle.putString("KEY_COMMENDNAME",
                        commentName);
                intent.putExtras(bundle);

                // An exception while building or starting the reply screen is caught and dropped.
                parent.activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
            }
        } else if (menuItem.equals("查看原动态")) {
            WeiBoCommentActivity.openOriginalPost(parent.activity, blogId);
        }
    }

    final WeiBoCommentItemClickListener parent;
    private final String blogId;
    private final String commentId;
    private final String commentName;
}
