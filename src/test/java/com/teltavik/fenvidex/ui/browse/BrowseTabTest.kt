/*
 * Drives the browse tab, a source's listing and global search through the app's real modules,
 * while PageServer serves NovelBin-style HTML. list builds those pages: one row per title, plus a
 * pagination item whose class says whether a next page exists. setUp keeps the NetworkHelper that
 * was in Injekt before the modules are imported and adds the listing and search pages. The tests
 * remove or leave out paths to make a source fail, and expect that failure shown as "HTTP error
 * 404". The helpers wait with timeouts and report what the screen shows when an expected text
 * never appears.
 */
package com.teltavik.fenvidex.ui.browse

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.domain.DomainModule
import com.teltavik.domain.source.service.SourcePreferences
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.PreferenceModule
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.ui.browse.source.browse.BrowseSourceScreen
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreen
import com.teltavik.fenvidex.ui.home.HomeScreen
import fenvidex.data.Database
import fenvidex.domain.source.interactor.GetRemoteManga
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class BrowseTabTest {

    @get:Rule
    val rule = createComposeRule()

    private lateinit var web: PageServer

    private fun list(next: String, vararg titles: String) = """
        <div class="col-novel-main"><div class="list list-novel col-xs-12">
        ${titles.joinToString("") { """<div class="row"><h3 class="novel-title">
          <a href="https://novelbin.org/b/${it.lowercase().replace(' ', '-')}">$it</a></h3></div>""" }}
        </div></div>
        <div class="pagination-container"><div class="col-novel-main"><ul class="pagination">
        <li class="$next"><a href="#">&gt;</a></li></ul></div></div>"""

    @Before
    fun setUp() {
        // The app's own modules, with the sites served from mockwebserver3
        web = PageServer().start()
        // Read before the modules are imported and registered again after them, so that this
        // NetworkHelper is the one present once setUp ends.
        val network = Injekt.get<NetworkHelper>()
        // The cast fails unless the Robolectric application is the app's own App class.
        val app = RuntimeEnvironment.getApplication() as App
        Injekt.importModule(PreferenceModule(app))
        Injekt.importModule(AppModule(app))
        Injekt.importModule(DomainModule())
        Injekt.addSingleton(network)
        // Two popular pages and one search page; any other path, including LibRead's search, has
        // no page served.
        web.pages += mapOf(
            "/sort/novelbin-popular?page=1" to list("next", "First Sword", "Second Moon"),
            "/sort/novelbin-popular?page=2" to list("next disabled", "Third Star"),
            "/search?keyword=dragon&page=1" to list("next disabled", "Dragon Lord"),
        )
    }

    @After
    fun tearDown() = web.stop()

    /**
     * Takes the first emission of the catalogue sources. first throws NoSuchElementException if no
     * source has that name.
     */
    private fun sourceId(name: String) =
        runBlocking { Injekt.get<SourceManager>().catalogueSources.first() }.first { it.name == name }.id

    private fun waitFor(text: String) = try {
        // Substring match, up to 30 s.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        // An empty substring is contained in every text, so this collects the text of every node
        // for the failure message.
        val shown = rule.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }
        throw AssertionError("\"$text\" is not shown; the screen shows $shown", e)
    }

    /**
     * Exact match, unlike waitFor, so "French" must disappear completely; it fails after 5 s.
     */
    private fun waitGone(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /**
     * onNode needs exactly one scrollable container. The container is scrolled until a node with
     * the text is composed, and that node is returned.
     */
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)).let { rule.onNodeWithText(text) }

    /**
     * Each source row has its own Pin icon, so the match is narrowed to the one whose parent
     * carries "NovelBin".
     */
    private val novelBinPin: SemanticsMatcher
        get() = hasContentDescription("Pin") and hasParent(hasText("NovelBin"))

    @Test
    fun turningALanguageOffHidesItsSourcesAndPinnedSourcesComeFirst() {
        rule.setContent { Navigator(HomeScreen) }
        waitFor("Your library is empty")
        rule.onNodeWithText("Browse").performClick()
        waitFor("ArNovel")
        // NovelDeGlace is present before French is turned off; it is checked again afterwards.
        scrollTo("NovelDeGlace").assertExists()

        rule.onNodeWithText("Settings").performClick()
        // Toggles the French language off in the browse settings.
        scrollTo("French").performClick()
        rule.onNodeWithText("Sources").performClick()
        waitFor("ArNovel")
        scrollTo("MoreNovel")
        waitGone("French")
        rule.onNodeWithText("NovelDeGlace").assertDoesNotExist()

        // Pinning moves NovelBin under its own header at the top; unpinning takes it back
        scrollTo("NovelBin")
        rule.onNode(novelBinPin).performClick()
        // Scrolls back to the top, where the "Pinned" header is expected to appear.
        rule.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
        waitFor("Pinned")
        rule.onNodeWithText("NovelBin").assertIsDisplayed()
        rule.onNode(novelBinPin).performClick()
        waitGone("Pinned")
    }

    @Test
    fun browsingASourcePagesOnShowsFailedPagesSearchesAndStoresTheTappedNovel() {
        val novelBin = sourceId("NovelBin")
        // Both pages are taken off the server, so the first load fails. The !! fails the test if
        // setUp did not map one of them.
        val pages = listOf("/sort/novelbin-popular?page=1", "/sort/novelbin-popular?page=2").map { it to web.pages.remove(it)!! }
        rule.setContent { Navigator(BrowseSourceScreen(novelBin, GetRemoteManga.QUERY_POPULAR)) }

        // A failed first page shows its error with Retry on the empty screen, a later one under the novels
        waitFor("HTTP error 404")
        // Only page 1 is restored, so Retry loads it and the request for page 2 then fails below
        // the novels.
        web.pages += pages.first()
        rule.onNodeWithText("Retry").performClick()
        waitFor("Second Moon")
        waitFor("HTTP error 404")
        web.pages += pages.last()
        // This Retry sits below the loaded rows, so it is scrolled into view first.
        scrollTo("Retry").performClick()
        waitFor("Third Star")
        // Page 1's novels stay listed after page 2 arrives.
        rule.onNodeWithText("First Sword").assertExists()

        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("dragon")
        waitFor("Dragon Lord")
        // The search results replace the popular listing instead of being added to it.
        rule.onNodeWithText("First Sword").assertDoesNotExist()

        // The novel is stored before its screen opens
        rule.onNodeWithText("Dragon Lord").performClick()
        // "Chapter settings" marks the novel's own screen, so by then the novel should be in the
        // database.
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("Chapter settings")).fetchSemanticsNodes().isNotEmpty() }
        // executeAsOne fails on zero or several rows, so exactly one stored novel must match the
        // source and path.
        val stored = Injekt.get<Database>().mangasQueries.getMangaByUrlAndSource(novelBin, "/b/dragon-lord").executeAsOne()
        assertEquals("Dragon Lord", stored.title)
    }

    @Test
    fun globalSearchShowsEachPinnedSourceWithItsMatchesOrItsError() {
        // Pinned sources are stored as their ids in text form.
        Injekt.get<SourcePreferences>().pinnedSources().set(setOf("${sourceId("NovelBin")}", "${sourceId("LibRead")}"))
        rule.setContent { Navigator(GlobalSearchScreen("dragon")) }
        // Restricts the search to the two pinned sources.
        rule.onNodeWithText("Pinned only").performClick()

        waitFor("Dragon Lord")
        // NovelBin has a search page and LibRead has none, so one source is expected to show
        // matches and the other its 404.
        waitFor("HTTP error 404")
        rule.onNodeWithText("LibRead").assertIsDisplayed()
        // BoxNovel is not pinned, so it must not be listed at all.
        rule.onNodeWithText("BoxNovel").assertDoesNotExist()
    }
}
