/*
 * Checks that AndroidSourceManager loads every source of the installed extensions, serves each by
 * id, and records each loaded source in a stub repository. The in-memory StubSourceRepository
 * keeps its records in a ConcurrentHashMap, which the manager fills while the test thread polls
 * it. A PageServer is started before and stopped after each test.
 */
package com.teltavik.fenvidex.source

import com.teltavik.fenvidex.extension.ExtensionManager
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.api.Sources
import com.teltavik.fenvidex.source.online.HttpSource

import fenvidex.domain.source.model.StubSource
import fenvidex.domain.source.repository.StubSourceRepository

import java.util.concurrent.ConcurrentHashMap

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidSourceManagerTest {
    private lateinit var web: PageServer

    /**
     * The manager writes records through upsertStubSource while the polling loop below reads the
     * map's size, so the map must be safe to use from both threads.
     */
    private val stubs = object : StubSourceRepository {
        val saved = ConcurrentHashMap<Long, StubSource>()
        override suspend fun getStubSource(id: Long) = saved[id]
        override suspend fun upsertStubSource(id: Long, lang: String, name: String) {
            saved[id] = StubSource(id, lang, name)
        }
    }

    @Before
    fun setUp() {
        web = PageServer().start()
    }

    @After
    fun tearDown() = web.stop()

    @Test(timeout = 20_000)
    fun everyListedSourceIsLoadedAndServedById() {
        val app = RuntimeEnvironment.getApplication()
        val extensions = ExtensionManager(app).installedExtensionsFlow.value
        assertEquals(Sources.allSources.keys.toList(), extensions.map { it.name })
        assertEquals(listOf("en", "en", "es", "fr", "all"), extensions.map { it.lang })

        val manager = AndroidSourceManager(app, ExtensionManager(app), stubs)
        val sources = extensions.flatMap { it.sources }.map { it as HttpSource }
        // There are eighteen distinct ids across the five extensions, and the wait below counts on
        // that same number.
        assertEquals(18, sources.map { it.id }.toSet().size)
        for (source in sources) {
            assertEquals(source.baseUrl, (manager.get(source.id) as HttpSource).baseUrl)
        }

        // Each loaded source is recorded; one no longer loaded is served from that record
        while (stubs.saved.size < 18) Thread.sleep(10)
        stubs.saved[7L] = StubSource(7L, "en", "Gone")
        assertEquals(null, manager.get(7L))
        assertEquals("Gone", manager.getOrStub(7L).name)
        // For a loaded source, getOrStub returns the very instance that get returns, not a stub.
        assertSame(manager.get(sources[0].id), manager.getOrStub(sources[0].id))
    }
}
