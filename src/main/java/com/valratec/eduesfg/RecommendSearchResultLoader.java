package com.valratec.eduesfg;

/** Type of RecommendSearchResultActivity.loader, a field nothing assigns or reads. */
final class RecommendSearchResultLoader {
}
