package com.valratec.eduesfg;

/**
 * AccurateSearchActivity.searchHandler: shows the message text its search buttons post, as SearchHandler does.
 */
final class SearchHandlerListener extends SearchHandler {
	SearchHandlerListener(AccurateSearchActivity activity) {
		super(activity);
	}
}
