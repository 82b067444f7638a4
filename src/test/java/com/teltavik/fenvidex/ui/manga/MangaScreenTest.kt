/*
 * Runs the novel details screen, the library and their dialogs against the app's real Injekt
 * modules, a local PageServer that serves one LibRead novel page, and a database seeded through
 * insertNovel. Tests either launch MainActivity with a SHOW_MANGA or SHOW_LIBRARY intent, or use
 * MangaScreenModel directly. They then poll with waitFor, because refreshes run off the main
 * thread. Assertions read the database through the repositories and read the Compose semantics
 * trees of the window and its latest dialog, which nodes, texts and click walk. tearDown must
 * destroy every launched activity and stop the server.
 */
package com.teltavik.fenvidex.ui.manga

import android.app.assist.AssistContent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.teltavik.domain.DomainModule
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.PreferenceModule
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.api.en.libread.LibRead
import com.teltavik.fenvidex.source.model.UpdateStrategy
import com.teltavik.fenvidex.ui.library.LibraryScreenModel
import com.teltavik.fenvidex.ui.main.MainActivity
import fenvidex.data.DatabaseHandler
import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.manga.repository.MangaRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class MangaScreenTest {
    private lateinit var web: PageServer
    /**
     * This is a getter, so each use resolves the repository again and gets the one registered by
     * the modules imported in setUp.
     */
    private val mangas get() = Injekt.get<MangaRepository>()

    @Before
    fun setUp() {
        // The app's registrations, with the NetworkHelper of the page server in place of the app's
        val app = RuntimeEnvironment.getApplication() as App
        web = PageServer().start()
        // The NetworkHelper is fetched before the module imports and added again after them, so it
        // is the registration that later lookups resolve.
        val network = Injekt.get<NetworkHelper>()
        Injekt.importModule(PreferenceModule(app))
        Injekt.importModule(AppModule(app))
        Injekt.importModule(DomainModule())
        Injekt.addSingleton(network)
        // This page is served at the URL that insertNovel stores for every novel. The tests expect
        // the title, author, description and three chapter links to be taken from it.
        web.pages["/libread/first-sword"] = """<div class="m-book1"><h1 class="tit">First Sword</h1>
            <div class="m-imgtxt"><div class="pic"><img src="/cover.jpg"></div><div class="txt">
            <div class="item"><span title="Author"></span><div class="right"><a>Ann</a></div></div>
            <div class="item"><span title="Genre"></span><div class="right"><a>Action</a></div></div>
            <div class="item"><span title="Status"></span><div class="right"><a>OnGoing</a></div></div>
            </div></div><div class="m-desc"><div class="txt"><div class="inner">A sword story.</div></div></div></div>
            <div class="m-newest2"><ul class="ul-list5"><li><a href="/libread/first-sword/c1">Chapter 1</a></li>
            <li><a href="/libread/first-sword/c2">Chapter 2</a></li><li><a href="/libread/first-sword/c3">Chapter 3</a></li></ul></div>"""
    }

    /**
     * Every controller created by launch is kept here so that tearDown can clear and destroy each
     * one.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun tearDown() {
        // HomeScreen outlives the activity: a composed one would take the next test's tab event
        activities.forEach {
            it.get().findViewById<ViewGroup>(android.R.id.content)?.removeAllViews()
            it.pause().stop().destroy()
        }
        // Compose's main dispatcher outlives the test: let its pending frame run on this test's clock
        repeat(5) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        web.stop()
    }

    /**
     * Every novel gets the same URL, so each one refreshes from the page set up in setUp. The
     * insert and the last-row-id query run in one transaction, so the returned id is the row that
     * was just written.
     */
    private fun insertNovel(title: String, source: Long = LibRead().id, favorite: Boolean = false): Long = runBlocking {
        Injekt.get<DatabaseHandler>().await(inTransaction = true) {
            mangasQueries.insert(
                source, "/libread/first-sword", null, null, null, null, title, 0L, null, favorite, null, null,
                false, 0L, 0L, 0L, 0L, UpdateStrategy.ALWAYS_UPDATE, 0L,
            )
            mangasQueries.selectLastInsertedRowId().executeAsOne()
        }
    }

    /**
     * Returns the first non-null value of what. Each of up to 500 rounds advances the main
     * looper's clock by 20 ms for UI work, then sleeps 20 ms for background threads. A condition
     * that never holds therefore fails with "timed out" after at least 10 s of real time.
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { activities += it }.get()
    }

    /** The semantics roots of the activity's window and of its open dialog. */
    private fun MainActivity.nodes(): List<SemanticsNode> {
        // Walks the view tree depth first and collects every Compose root, so several ComposeViews
        // in one window are all searched.
        fun roots(view: View): List<RootForTest> = if (view is RootForTest) listOf(view) else
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // A dialog that has been dismissed is ignored, so text from a closed dialog can't satisfy
        // waitFor.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        // The unmerged trees keep each Text node separate, so labels inside a clickable row are
        // still listed one by one.
        return listOfNotNull(window.decorView, dialog).flatMap(::roots).map { it.semanticsOwner.unmergedRootSemanticsNode }
    }

    /**
     * The texts are listed depth first, with a node's own text before its children's.
     */
    private fun allTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::allTexts)

    private fun MainActivity.texts() = nodes().flatMap(::allTexts)

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun `SHOW_MANGA opens the stored novel and refreshes it and its chapters from the site`() {
        // The title is stored in lower case, so the "First Sword" asserted below can only come
        // from the page refresh.
        val id = insertNovel("first sword")
        runBlocking {
            Injekt.get<DatabaseHandler>().await {
                // This chapter shares its URL with the site's first link and is marked read and
                // bookmarked with stored text. The test expects the refresh to rename it while
                // keeping the rest.
                chaptersQueries.insert(id, "/libread/first-sword/c1", "Old", "Text", null, true, true, 0L, 1f, 0L, 5L, 0L)
            }
        }

        val activity = launch(Intent("com.teltavik.fenvidex.SHOW_MANGA").putExtra("manga", id))

        assertEquals(id, waitFor { activity.navigator?.lastItem as? MangaScreen }.mangaId)
        // Polls the database until the refresh has stored all three chapters from the page.
        val chapters = waitFor { runBlocking { Injekt.get<ChapterRepository>().getChapterByMangaId(id) }.takeIf { it.size == 3 } }
        val first = chapters.single { it.url.endsWith("c1") }
        // the stored chapter keeps its read state, bookmark and text
        assertEquals(listOf("Chapter 1", "Text", "true", "true"), listOf(first.name, first.content, "${first.read}", "${first.bookmark}"))
        // The two chapters that are new from the site arrive unread and without text.
        assertEquals(2, chapters.count { !it.read && it.content == null })
        val manga = runBlocking { mangas.getMangaById(id) }
        assertEquals(listOf("First Sword", "Ann", "A sword story.", "true"), listOf(manga.title, manga.author, manga.description, "${manga.initialized}"))
        // newest first, as the default chapter settings sort
        val texts = waitFor { activity.texts().filter { it.startsWith("Chapter ") }.takeIf { it.size == 3 } }
        assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), texts)

        // The assistant gets the novel's web address; the home screen gives none
        fun assistUri() = AssistContent().also(activity::onProvideAssistContent).webUri
        // The expected address is the source's site joined with the novel's stored URL.
        assertEquals("https://libread.com/libread/first-sword", "${assistUri()}")
        activity.navigator!!.pop()
        assertNull(assistUri())
    }

    @Test
    fun `adding asks for the categories and puts the novel on its category's library page`() {
        val categories = Injekt.get<CategoryRepository>()
        runBlocking {
            categories.insert("Fantasy", 0, 0)
            categories.insert("Drama", 1, 0)
        }
        val id = insertNovel("First Sword")
        // The model is used without an activity. waitFor holds until it has loaded the novel into
        // the Success state.
        val model = MangaScreenModel(id)
        waitFor { model.state.value as? MangaScreenModel.State.Success }

        model.toggleFavorite()

        val dialog = waitFor { (model.state.value as MangaScreenModel.State.Success).dialog as? MangaScreenModel.Dialog.ChangeCategory }
        assertEquals(listOf("Fantasy", "Drama"), dialog.categories.map { it.name })
        assertFalse(runBlocking { mangas.getMangaById(id) }.favorite)
        model.moveMangaToCategoriesAndAddToLibrary(listOf(dialog.categories[0].id))
        // The library state holds one page per category, in the order they were inserted. Polling
        // stops once any page has items, and Drama is expected to stay empty.
        val pages = waitFor { LibraryScreenModel().state.value?.takeIf { p -> p.any { it.items.isNotEmpty() } } }
        assertEquals(listOf("Fantasy" to listOf(id), "Drama" to emptyList<Long>()), pages.map { p -> p.category.name to p.items.map { it.id } })

        val activity = launch(Intent("com.teltavik.fenvidex.SHOW_LIBRARY"))
        waitFor { activity.texts().takeIf { "First Sword" in it } }
        assertTrue(activity.texts().containsAll(listOf("Library", "Fantasy", "Drama")))
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun `a library novel of the same title is shown in a dialog before adding`() {
        // Same title in a different case, from another source id and already in the library. The
        // test expects this match to trigger the confirmation dialog.
        insertNovel("FIRST SWORD", source = 1L, favorite = true)
        val id = insertNovel("First Sword")
        val activity = launch(Intent("com.teltavik.fenvidex.SHOW_MANGA").putExtra("manga", id))

        activity.click("Add to library")
        waitFor { activity.texts().takeIf { "Are you sure?" in it } }
        assertFalse(runBlocking { mangas.getMangaById(id) }.favorite)
        activity.click("Add")
        // takeIf turns false into null, so waitFor keeps polling until the favorite flag is saved.
        waitFor { runBlocking { mangas.getMangaById(id) }.favorite.takeIf { it } }
    }

    /** Taps the control that shows [text]. */
    private fun MainActivity.click(text: String) {
        // Depth-first search for the first node whose text equals the given text exactly.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull(::find)
        var node = waitFor { nodes().firstNotNullOfOrNull(::find) }
        // In the unmerged tree the text node often lacks the click action, so the loop climbs to
        // the nearest clickable ancestor. parent!! throws if there is none.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
    }
}
