/*
 * Reuses ClassListSelectLoader's run, and only the cursor differs. It needs a non-empty item list,
 * or get(-1) throws.
 */
package com.valratec.eduesfg;

import com.valratec.define.BlogItem;

/**
 * Fetches the page of classes after the last row (the cursor is its tid).
 */
final class ClassListSelectMoreLoader extends ClassListSelectLoader {
	ClassListSelectMoreLoader(ClassListSelectActivity activity) {
		super(activity);
	}

	@Override
	String cursor() {
		return ((BlogItem) activity.items.get(activity.items.size() - 1)).getId();
	}
}
