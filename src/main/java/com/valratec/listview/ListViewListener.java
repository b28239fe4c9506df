package com.valratec.listview;

/**
 * Scroll listener of a MyListView. The screens register an implementation that only keeps its
 * activity; MyListView calls nothing on it.
 */
public interface ListViewListener {
}
