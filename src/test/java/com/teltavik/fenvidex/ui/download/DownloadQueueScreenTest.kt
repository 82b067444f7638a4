/*
 * Tests the novel screen's download buttons, its downloaded-only mode, and DownloadQueueScreen
 * against the real DownloadManager and NovelCache. PageServer serves the chapter pages /n/c1 and
 * /n/c2. addNovel takes (path, text) pairs; the tests treat a null text as a chapter still to
 * download and a given text as one already kept. Each test waits on the manager's queueState and
 * on the count of kept chapters, because the downloads finish asynchronously. setUp keeps the
 * server's NetworkHelper across freshApp, and tearDown empties Injekt.
 */
package com.teltavik.fenvidex.ui.download

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.data.download.DownloadManager
import com.teltavik.fenvidex.data.download.addNovel
import com.teltavik.fenvidex.data.download.emptyInjekt
import com.teltavik.fenvidex.data.download.freshApp
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.api.en.libread.LibRead
import com.teltavik.fenvidex.ui.manga.MangaScreen
import fenvidex.domain.manga.model.Manga
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DownloadQueueScreenTest {

    @get:Rule
    val rule = createComposeRule()

    private lateinit var web: PageServer
    private lateinit var manager: DownloadManager
    private lateinit var cache: NovelCache

    @Before
    fun setUp() {
        web = PageServer().start()
        // The app's modules in a fresh registry, keeping the server's NetworkHelper
        val network = Injekt.get<NetworkHelper>()
        freshApp()
        Injekt.addSingleton(network)
        web.pages += mapOf(
            "/n/c1" to """<div id="article"><p>One.</p></div>""",
            "/n/c2" to """<div id="article"><p>Two.</p></div>""",
        )
        // Resolved only after the network is back in place.
        manager = Injekt.get()
        cache = Injekt.get()
    }

    @After
    fun tearDown() {
        web.stop()
        emptyInjekt()
    }

    /**
     * Queues two text-less LibRead chapters for the novel made from their mangaId. With autoStart
     * false they wait in the queue, which the queue screen shows as "Paused".
     */
    private fun queue(autoStart: Boolean) = addNovel(LibRead().id, listOf("/n/c1" to null, "/n/c2" to null)).also {
        manager.downloadChapters(Manga(it[0].mangaId), it, autoStart)
    }

    /**
     * The number of chapters the cache holds as downloaded.
     */
    private fun kept() = runBlocking { cache.getDownloadedChapters() }

    @Test
    fun `the novel's download buttons queue its chapters without text, which are downloaded, kept and leave the queue`() {
        val chapters = addNovel(LibRead().id, listOf("/n/c1" to null, "/n/c2" to null, "/n/c3" to "<p>Three.</p>"))
        rule.setContent { Navigator(MangaScreen(chapters[0].mangaId)) }
        // Only the two text-less chapters offer a Download button; chapter 3 already has its text.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Download").fetchSemanticsNodes().size == 2 }
        listOf("Chapter 1", "Chapter 2").forEach {
            // hasAnyAncestor ties each button to its own chapter's row.
            rule.onNode(hasContentDescription("Download") and hasAnyAncestor(hasText(it))).performClick()
        }
        // Three kept: the two downloaded here plus chapter 3, which already had its text.
        rule.waitUntil(10_000) { kept() == 3 && manager.queueState.value.isEmpty() }

        val texts = runBlocking { cache.chapterRepository.getChaptersDownloaded(chapters[0].mangaId) }
        // Sorted by url, since /n/c1 < /n/c2 < /n/c3, so the check does not depend on the order
        // the repository returns.
        assertEquals(listOf("<p>One.</p>", "<p>Two.</p>", "<p>Three.</p>"), texts.sortedBy { it.url }.map { it.content })
        // Chapter 3 is never fetched, because it already had its text.
        assertEquals(setOf("/n/c1", "/n/c2"), web.requests.map { it.url.encodedPath }.filter { it.startsWith("/n/") }.toSet())
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Downloaded").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun `in downloaded-only mode the novel lists only its kept chapters`() {
        // Set before the screen is composed, so its first listing is already filtered.
        Injekt.get<BasePreferences>().downloadedOnly().set(true)
        val chapters = addNovel(LibRead().id, listOf("/n/c1" to null, "/n/c2" to "<p>Two.</p>"))
        rule.setContent { Navigator(MangaScreen(chapters[0].mangaId)) }
        rule.waitUntil(5000) { rule.onAllNodesWithText("Chapter 2").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Chapter 1").assertDoesNotExist()
    }

    @Test
    fun `the queue screen groups by source, resumes from its button, and cancel all clears it`() {
        // The queue must hold both chapters before the screen is composed, or its counts could
        // read lower.
        queue(autoStart = false)
        rule.waitUntil(5000) { manager.queueState.value.size == 2 }
        rule.setContent { Navigator(DownloadQueueScreen) }

        rule.onNodeWithText("LibRead (2)").assertExists()
        rule.onNodeWithText("Download queue (2)").assertExists()
        // true searches the unmerged tree, where the "Paused" text node can be clicked; the test
        // expects this to resume downloading.
        rule.onNode(hasText("Paused"), true).performClick()
        rule.waitUntil(10_000) { kept() == 2 && manager.queueState.value.isEmpty() }
        rule.onNodeWithText("No downloads").assertExists()

        queue(autoStart = false)
        rule.waitUntil(5000) { manager.queueState.value.size == 2 }
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Cancel all").performClick()
        rule.waitForIdle()

        assertTrue(manager.queueState.value.isEmpty())
        rule.onNodeWithText("No downloads").assertExists()
        // Still 2: cancelling removes only queued items and leaves the chapters downloaded before.
        assertEquals(2, kept())
    }
}
