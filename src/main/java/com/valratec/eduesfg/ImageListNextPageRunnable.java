/*
 * Reaches the activity through the listener that posted it and hands it to
 * ImageListActivity.startLoadMore, which does the actual page load.
 */
package com.valratec.eduesfg;

/**
 * Posted by ImageListMoreClickListener; it runs on the handler's thread and loads the next page.
 */
final class ImageListNextPageRunnable implements Runnable {

    final ImageListMoreClickListener holder;

    ImageListNextPageRunnable(ImageListMoreClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.listView.getChildCount();
        ImageListActivity.startLoadMore(holder.activity);
    }
}
