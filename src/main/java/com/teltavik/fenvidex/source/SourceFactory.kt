package com.teltavik.fenvidex.source

/**
 * Builds several sources from one entry of the source list.
 */
interface SourceFactory {
    fun createSources(): List<Source>
}
