/*
 * Click listener that does nothing; getView sets it on no-text portraits just before
 * UserInfoClickListener replaces it.
 */
package com.valratec.define;

import android.view.View;

final class EmptyRowClickListener
    implements android.view.View.OnClickListener
{

    EmptyRowClickListener(CommentListAdapter a)
    {
        adapter = a;
    }
    final CommentListAdapter adapter;
    @Override
    public final void onClick(View view)
    {
    }
}
