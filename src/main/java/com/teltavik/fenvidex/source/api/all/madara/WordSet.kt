package com.teltavik.fenvidex.source.api.all.madara

/**
 * Both checks are case-sensitive; with no words, both return false.
 */
class WordSet(vararg val words: String) {
    fun anyWordIn(dateString: String): Boolean = words.any { dateString.contains(it) }
    fun startsWith(dateString: String): Boolean = words.any { dateString.startsWith(it) }
}
