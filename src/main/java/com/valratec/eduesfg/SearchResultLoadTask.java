package com.valratec.eduesfg;

/** Type of SearchResultActivity.searchTask, a field nothing assigns or reads. */
final class SearchResultLoadTask {
}
