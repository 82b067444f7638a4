/*
 * One page of listing or search results, with whether another page follows.
 */
package com.teltavik.fenvidex.source.model

data class MangasPage(val mangas: List<SManga>, val hasNextPage: Boolean)
