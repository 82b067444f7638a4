package com.teltavik.fenvidex.source.api

import com.teltavik.fenvidex.source.api.all.madara.MadaraFactory
import com.teltavik.fenvidex.source.api.en.libread.LibRead
import com.teltavik.fenvidex.source.api.en.novelbin.NovelBin
import com.teltavik.fenvidex.source.api.es.novelasligeras.Nova
import com.teltavik.fenvidex.source.api.fr.NovelDeGlaceSource

/**
 * The built-in sources: a name for each entry and the class that ExtensionLoader makes, a Source
 * or a SourceFactory.
 */
object Sources {
    val allSources: Map<String, String> = mapOf(
        "NovelBin" to NovelBin::class.java.name,
        "LibRead" to LibRead::class.java.name,
        "NovelAsLigeras" to Nova::class.java.name,
        "NovelDeGlace" to NovelDeGlaceSource::class.java.name,
        "Madara" to MadaraFactory::class.java.name,
    )
}
