/*
 * Models an extension as either installed, holding live source objects, or available, holding
 * plain source descriptions; both share a name, a package name and a language.
 */
package com.teltavik.fenvidex.extension.model

import com.teltavik.fenvidex.source.Source

sealed class Extension {
    abstract val name: String
    abstract val pkgName: String
    /**
     * For installed extensions the loader sets this to the single catalogue language, "all" for
     * several, or an empty string when there are none.
     */
    abstract val lang: String

    data class Installed(
        override val name: String,
        override val pkgName: String,
        override val lang: String,
        val sources: List<Source>,
    ) : Extension() {

    }

    data class Available(
        override val name: String,
        override val pkgName: String,
        override val lang: String,
        val sources: List<Source>
    ) : Extension() {
        /**
         * Inside Available this shadows the imported Source, so Available.sources holds these
         * plain records.
         */
        data class Source(
            val id: Long,
            val lang: String,
            val name: String,
            val baseUrl: String,
        )
    }

}
