/*
 * Instantiates each registered source class by name and wraps it as an installed extension. The
 * loaded results are awaited in input order, so the returned list lines up with
 * Sources.allSources. A class that cannot be created, or is neither a Source nor a SourceFactory,
 * yields an Error without stopping the other loads.
 */
package com.teltavik.fenvidex.extension.util

import com.teltavik.fenvidex.extension.model.Extension
import com.teltavik.fenvidex.extension.model.LoadResult
import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.Source
import com.teltavik.fenvidex.source.SourceFactory
import com.teltavik.fenvidex.source.api.Sources
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object ExtensionLoader {
    fun loadExtensions(): List<LoadResult> {
        return runBlocking {
            // The async blocks share the runBlocking thread and never suspend, so the loads run
            // one after another rather than in parallel.
            Sources.allSources.map { (extensionName, pkgName) ->
                async {
                    val sources = try {
                        // Load sources from the source class.
                        val extension = Class.forName(pkgName).newInstance()
                        when (extension) {
                            is Source -> listOf(extension)
                            is SourceFactory -> extension.createSources()
                            else -> throw Exception("Unknown source class type! ${extension.javaClass}")
                        }
                    } catch (error: Throwable) {
                        // Any throwable, including the unknown-type exception above, is reduced to
                        // Error and its cause is lost.
                        return@async LoadResult.Error
                    }


                    val langs = sources
                        .filterIsInstance<CatalogueSource>()
                        .map { it.lang }
                        .toSet()
                    // Two catalogue sources in "en" and "fr" give "all", while two in "en" give
                    // "en". Non-catalogue sources never count.
                    val lang = when (langs.size) {
                        0 -> ""
                        1 -> langs.first()
                        else -> "all"
                    }


                    LoadResult.Success(
                        Extension.Installed(
                            extensionName,
                            pkgName,
                            lang,
                            sources,
                        ),
                    )
                }
            }.map { it.await() }
        }
    }

}
