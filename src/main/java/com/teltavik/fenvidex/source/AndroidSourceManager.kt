/*
 * Finds sources by id among those of the installed extensions, read fresh from ExtensionManager's
 * state flow on each lookup. A background collector copies every catalogue source's id, language
 * and name into the stub repository whenever the extension list changes. Lookups fall back first
 * to that stored stub and then to a nameless stub, so getOrStub never returns null.
 */
package com.teltavik.fenvidex.source

import android.content.Context

import com.teltavik.fenvidex.extension.ExtensionManager

import fenvidex.domain.source.model.StubSource
import fenvidex.domain.source.repository.StubSourceRepository
import fenvidex.domain.source.service.SourceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Serves the sources that ExtensionManager loaded, and records each one's name and language in
 * the stub-source repository, so novels of a source that is gone still show its name.
 */
class AndroidSourceManager(
    context: Context,
    private val extensionManager: ExtensionManager,
    private val sourceRepository: StubSourceRepository,
) : SourceManager {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; IO suits the repository
     * writes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Rebuilt from the current extension list on every read, so a removed extension's sources
     * vanish at once.
     */
    private val sources: Map<Long, Source>
        get() = extensionManager.installedExtensionsFlow.value
            .flatMap { it.sources }
            .associateBy { it.id }

    override val catalogueSources: Flow<List<CatalogueSource>> = extensionManager.installedExtensionsFlow
        .map { extensions -> extensions.flatMap { it.sources }.filterIsInstance<CatalogueSource>() }

    /**
     * The collector runs for the life of this object and upserts on each emission, so renamed
     * sources update their stub.
     */
    init {
        scope.launch {
            extensionManager.installedExtensionsFlow.collect { extensions ->
                extensions.flatMap { it.sources }.filterIsInstance<CatalogueSource>().forEach {
                    sourceRepository.upsertStubSource(it.id, it.lang, it.name)
                }
            }
        }
    }

    override fun get(sourceKey: Long): Source? = sources[sourceKey]

    /**
     * The repository read blocks the calling thread. A source missing everywhere gets a stub with
     * empty language and name.
     */
    override fun getOrStub(sourceKey: Long): Source =
        get(sourceKey) ?: runBlocking { sourceRepository.getStubSource(sourceKey) } ?: StubSource(sourceKey, "", "")
}
