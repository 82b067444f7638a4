/*
 * Tests whether a text contains any word of a fixed set, or starts with any of them. An empty set
 * always gives false.
 */
package com.teltavik.fenvidex.source.api.all.madara

class WordSet(vararg val words: String) {
    fun anyWordIn(checkedText: String): Boolean = words.any { checkedText.contains(it) }
    fun startsWith(checkedText: String): Boolean = words.any { checkedText.startsWith(it) }
}
