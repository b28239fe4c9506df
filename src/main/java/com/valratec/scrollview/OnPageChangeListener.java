/*
 * Gets the zero-based index of the page a MyScrollLayout has just started moving to.
 */
package com.valratec.scrollview;

/**
 * Told by MyScrollLayout which page now shows.
 */
public interface OnPageChangeListener {
	void onPageChange(int page);
}
