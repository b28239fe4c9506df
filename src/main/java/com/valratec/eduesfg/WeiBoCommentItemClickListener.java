/*
 * Opens an action menu for a tapped comment row. The row's BlogItem supplies the blog id, comment
 * id and name. These are passed to a WeiBoCommentMenuClickListener, which acts on the label chosen
 * from WeiBoCommentActivity.titles.
 */
package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

final class WeiBoCommentItemClickListener implements AdapterView.OnItemClickListener {
    WeiBoCommentItemClickListener(WeiBoCommentActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterView, View view,
                                  int index, long id) {
        ListView listView = (ListView) adapterView;
        BlogItem item = (BlogItem) listView.getItemAtPosition(index);
        // A position with no item ends the tap without showing a menu.
        if (item == null)
            return;
        String blogId = item.getBlogId();
        String commentId = item.getCommentId();
        String commentName = item.getName();
        // The dialog is built on ValraTecActivity.context, not on this activity.
        AlertDialog.Builder menuDialog = new AlertDialog.Builder(ValraTecActivity.context);
        menuDialog.setItems(WeiBoCommentActivity.titles,
                new WeiBoCommentMenuClickListener(this, blogId, commentId,
                        commentName)).show();
    }

    final WeiBoCommentActivity activity;
}
