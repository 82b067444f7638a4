/*
 * Opens ReaderActivity on a NovelBin novel that setUp stores with three chapters, while a
 * PageServer serves the chapter pages. idleUntil alternates advancing the main looper with real
 * sleeps until the WebView in the first recycler holder has been given the expected HTML.
 * loadedWebView then runs the page-load callbacks, and the tests act on the page's JavaScript
 * interface, ShosetsuScript. Assertions cover the CSS built from ReaderPreferences, chapter text
 * saved for the next open, the error panel and retry, text-to-speech from the last long-tapped
 * paragraph, and the history and read state written to the database.
 */
package com.teltavik.fenvidex.ui.reader

import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.teltavik.domain.DomainModule
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.PreferenceModule
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.api.en.novelbin.NovelBin
import com.teltavik.fenvidex.source.model.UpdateStrategy
import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import com.teltavik.fenvidex.ui.reader.viewer.webtoon.WebtoonPageHolder
import fenvidex.data.DatabaseHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {
    private lateinit var web: PageServer
    private lateinit var handler: DatabaseHandler
    /**
     * This is a getter, so every use resolves the ReaderPreferences registered by the modules
     * imported in setUp.
     */
    private val prefs get() = Injekt.get<ReaderPreferences>()
    /**
     * The row id of the novel inserted in setUp, which open and chapter query against.
     */
    private var mangaId = 0L

    @Before
    fun setUp() {
        web = PageServer().start()
        // The c1 page has two paragraphs with inline markup, which the TTS test relies on. c2 is
        // what the Next chapter button should load.
        web.pages["/b/sword/c1"] = """<div id="chr-content"><p>It began.</p><p>Then <b>more</b>.</p></div>"""
        web.pages["/b/sword/c2"] = """<div id="chr-content"><p>Next day.</p></div>"""
        // The app's own modules, with the test's NetworkHelper that serves from the PageServer
        val network = Injekt.get<NetworkHelper>()
        val app = RuntimeEnvironment.getApplication() as App
        Injekt.importModule(PreferenceModule(app))
        Injekt.importModule(AppModule(app))
        Injekt.importModule(DomainModule())
        // Added after the imports, so the NetworkHelper fetched before them is the one resolved
        // from here on.
        Injekt.addSingleton(network)
        handler = Injekt.get()
        mangaId = runBlocking {
            handler.await {
                mangasQueries.insert(
                    NovelBin().id, "/b/sword", null, null, null, null, "Sword", 0, null, true, null, null,
                    true, 0, 0, 0, 0, UpdateStrategy.ALWAYS_UPDATE, 0,
                )
                mangasQueries.selectLastInsertedRowId().executeAsOne()
            }
        }
        // Each chapter is inserted in its own transaction with a distinct order value: c3 gets 0,
        // c2 gets 1 and c1 gets 2.
        listOf("c3" to 0L, "c2" to 1L, "c1" to 2L).forEach { (name, order) ->
            runBlocking {
                handler.await {
                    chaptersQueries.insert(mangaId, "/b/sword/$name", name, null, null, false, false, 0, 0f, order, 0, 0)
                }
            }
        }
    }

    @After
    fun tearDown() = web.stop()

    private fun chapter(name: String) = runBlocking {
        // Reads the chapter fresh from the database on each call, so assertions see what the
        // reader has saved since.
        handler.awaitList { chaptersQueries.getChaptersByMangaId(mangaId, 0) }.first { it.name == name }
    }

    private fun idleUntil(condition: () -> Boolean) {
        // The deadline is 10 s of real time. Each pass advances the looper's clock by 20 ms, then
        // sleeps 10 ms so background loads can finish.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // One more pass after the condition holds, so work posted by the step that satisfied it
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun open(name: String): ActivityController<ReaderActivity> {
        // setup() takes the activity through create, start and resume before the test polls it.
        val intent = ReaderActivity.newIntent(RuntimeEnvironment.getApplication(), mangaId, chapter(name)._id)
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
    }

    /**
     * Only the first adapter position is inspected. The result is null while that holder isn't
     * bound yet.
     */
    private fun ReaderActivity.holder() = viewer.recycler.findViewHolderForAdapterPosition(0) as WebtoonPageHolder?

    private fun ReaderActivity.webView() = holder()?.itemView?.findViewById<WebView>(R.id.web_view)

    /** Waits until the chapter's WebView shows [text] and gives it the page load Android would report. */
    private fun ReaderActivity.loadedWebView(text: String): WebView {
        // The WebView must be shown and the data it was last given must contain the text. This
        // waits for the chapter that was just requested, not for an earlier page in a reused
        // holder.
        idleUntil { webView()?.isShown == true && shadowOf(webView()).lastLoadDataWithBaseURL?.data.orEmpty().contains(text) }
        return webView()!!.also { shadowOf(it).performSuccessfulPageLoadClientCallbacks() }
    }

    /** The style sheet that the page's last script injected. */
    private fun WebView.injectedCss() = String(Base64.decode(shadowOf(this).lastEvaluatedJavascript.substringAfter('`').substringBefore('`'), Base64.DEFAULT))

    @Test
    fun opensTheChapterStyledAndKeepsItsTextForTheNextOpen() {
        // The preferences are set before open, so the first render already uses them.
        prefs.webtoonTextSize().set(18)
        prefs.webtoonTextAlignement().set(3)
        prefs.preferenceStore.getInt("pref_reader_background_webtoon_mode", 0).set(1)
        val controller = open("c1")
        val activity = controller.get()
        val webView = activity.loadedWebView("<p>It began.</p>")
        // The reader's CSS rules, keyed by selector and then by property, as built for the current
        // preferences.
        val body = activity.holder()!!.shosetsuStyle["body"]!!
        assertEquals("18pt", body["font-size"])
        assertEquals("Justify", body["text-align"])
        assertEquals("rgb(0,0,0)", body["background-color"])
        assertEquals("rgb(255,255,255)", body["color"])
        // The fetched text is saved on the chapter row. The reopen at the end of the test depends
        // on this.
        assertTrue(chapter("c1").content!!.contains("It began."))
        assertEquals("c1", activity.binding.toolbar.title)

        // A tap shows the menu, whose next chapter follows, and a second open of the first one reads the database.
        (shadowOf(webView).getJavascriptInterface("shosetsuScript") as WebtoonPageHolder.ShosetsuScript).onClick()
        // The menu appears only after the looper runs what the tap posted.
        idleUntil { activity.binding.readerMenu.isShown }
        val nav = (activity.binding.readerNav.getChildAt(0) as RootForTest).semanticsOwner
        // getAllSemanticsNodes(true) uses the merged tree. The walk starts at the text node itself
        // and climbs until a node carries a click action.
        nav.getAllSemanticsNodes(true).first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Next chapter" }
            .let { generateSequence(it) { n -> n.parent }.first { n -> SemanticsActions.OnClick in n.config } }
            .config[SemanticsActions.OnClick].action!!()
        activity.loadedWebView("Next day.")
        controller.pause().stop().destroy()
        // Destroying the activity must also destroy the chapter's WebView.
        assertTrue(shadowOf(webView).wasDestroyCalled())
        val requests = web.requests.size
        open("c1").get().loadedWebView("It began.")
        // The second open of c1 must make no request to the server, because its text now comes
        // from the database.
        assertEquals(requests, web.requests.size)
    }

    @Test
    fun failingSourceShowsTheErrorPanelAndRetryLoads() {
        // Without this page the chapter fetch fails, which brings up the error panel.
        web.pages.remove("/b/sword/c1")
        val activity = open("c1").get()
        idleUntil { activity.holder()?.itemView?.findViewById<View>(R.id.action_retry)?.isShown == true }
        val openInWebView = activity.holder()!!.itemView.findViewById<View>(R.id.action_open_in_web_view)!!
        assertTrue(openInWebView.visibility != View.VISIBLE)
        // Open in WebView opens the chapter's full address, with the source
        openInWebView.performClick()
        val webViewIntent = shadowOf(activity).nextStartedActivity
        // The intent carries the source's site joined with the chapter's stored URL.
        assertEquals("https://novelbin.org/b/sword/c1", webViewIntent.getStringExtra("url_key"))
        assertEquals(NovelBin().id, webViewIntent.getLongExtra("source_key", 0))

        web.pages["/b/sword/c1"] = """<div id="chr-content"><p>Back online.</p></div>"""
        // The page is served again, so retry can load it.
        activity.holder()!!.itemView.findViewById<View>(R.id.action_retry)!!.performClick()
        activity.loadedWebView("Back online.")
        // Once the chapter has loaded, the error panel and its retry button are gone from the
        // holder.
        assertEquals(null, activity.holder()!!.itemView.findViewById<View>(R.id.action_retry))
    }

    @Test
    fun preferenceChangeRestylesTheOpenChapter() {
        val activity = open("c1").get()
        val webView = activity.loadedWebView("It began.")

        prefs.webtoonTextSize().set(24)
        prefs.preferenceStore.getInt("pref_text_color", 0).set(1)
        // A single 20 ms idle is enough for the preference change to restyle the open page. The
        // new CSS is read from the last script evaluated on the WebView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        val css = webView.injectedCss()
        assertTrue(css, css.contains("font-size:24pt"))
        assertTrue(css, css.contains("color:rgb(0,0,0)"))
    }

    @Test
    fun ttsSpeaksFromTheLastReadParagraphAndReadingRecordsHistory() {
        val activity = open("c1").get()
        val webView = activity.loadedWebView("It began.")
        val script = shadowOf(webView).getJavascriptInterface("shosetsuScript") as WebtoonPageHolder.ShosetsuScript
        // Three paragraph texts are fed in, one more than the page has, and the count of 3 is
        // reported after them.
        listOf("It began.", "Then <b>more</b>.", "The end.").forEach(script::putElementTextInList)
        script.onTextElementCountReady(3)
        // A long tap on paragraph index 1 makes it the last read paragraph, which is where TTS
        // should start.
        script.onLongTap(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        activity.binding.actionTts.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Speech starts at index 1 and runs to the end. The inline markup is expected to be
        // stripped from the spoken text.
        assertEquals(listOf("Then more.", "The end."), tts.spokenTextList)
        activity.binding.actionTts.performClick()
        assertTrue(tts.isStopped)

        // The long-tapped index is stored as last_page_read, and reading the chapter adds one
        // history entry for it.
        idleUntil { chapter("c1").last_page_read == 1L }
        val history = runBlocking { handler.awaitList { historyQueries.getHistoryByMangaId(mangaId) } }
        assertEquals(listOf(chapter("c1")._id), history.map { it.chapter_id })
        // The last paragraph marks the chapter read.
        script.onLongTap(2)
        idleUntil { chapter("c1").read }
    }

    @Test
    fun incognitoModeReadsWithoutRecordingHistory() {
        Injekt.get<BasePreferences>().incognitoMode().set(true)
        val controller = open("c1")
        controller.get().loadedWebView("It began.")
        // The activity is paused before the check, so leaving the reader is covered too, and
        // history must still be empty.
        controller.pause()
        assertTrue(runBlocking { handler.awaitList { historyQueries.getHistoryByMangaId(mangaId) } }.isEmpty())
    }
}
