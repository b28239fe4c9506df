package com.valratec.eduesfg;

/** Type of ClassListActivity.topicLoader, a field nothing assigns or reads. */
final class TopicLoader {
}
