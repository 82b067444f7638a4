/*
 * Launches MainActivity with the SHOW_RECENTLY_READ action and drives the history tab's delete
 * dialog and its clear-history action. One novel, Abyss, is written first in a single transaction,
 * with three chapters read at noon on 1, 2 and 3 March. Chapter 1 is unnumbered. The test removes
 * the latest entry, then all of the novel's entries, re-reads chapter 1 to check how an unnumbered
 * row is shown, and finally clears everything from the bar.
 */
package com.teltavik.fenvidex.ui.history

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltavik.fenvidex.source.model.UpdateStrategy
import com.teltavik.fenvidex.ui.main.MainActivity
import fenvidex.data.DatabaseHandler
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.text.DateFormat
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the row's delete icon asks, then removes the entry, all of the novel's, or everything from the bar`() {
        // The handler the app itself registered, so the rows land in the database the activity
        // reads.
        val handler = Injekt.get<DatabaseHandler>()
        runBlocking {
            handler.await(inTransaction = true) {
                mangasQueries.insert(1L, "/abyss", null, null, null, null, "Abyss", 0L, null, true, null, null, true, 0L, 0L, 0L, 0L, UpdateStrategy.ALWAYS_UPDATE, 0L)
                // Read inside the same transaction, so it yields this novel's id for its chapters.
                val mangaId = mangasQueries.selectLastInsertedRowId().executeAsOne()
                (1..3).forEach { number ->
                    // The first chapter is left unnumbered (-1), as most sources leave theirs
                    val chapterNumber = if (number == 1) -1f else number.toFloat()
                    chaptersQueries.insert(mangaId, "/abyss/$number", "Chapter $number", null, null, true, false, 0L, chapterNumber, number.toLong(), 0L, 0L)
                    // Chapter n is read on day n of March, so chapter 3 is the newest.
                    historyQueries.upsert(chaptersQueries.selectLastInsertedRowId().executeAsOne(), GregorianCalendar(2026, 2, number, 12, 0).time, 60L)
                }
            }
        }
        ActivityScenario.launch<MainActivity>(
            Intent(ApplicationProvider.getApplicationContext<Application>(), MainActivity::class.java)
                .setAction("com.teltavik.fenvidex.SHOW_RECENTLY_READ"),
        )
        fun remove(everything: Boolean) {
            // There is a single novel, so exactly one row and one Delete icon are expected.
            compose.onNodeWithContentDescription("Delete").performClick()
            if (everything) compose.onNodeWithText("Reset all chapters for this entry").performClick()
            // hasClickAction picks the confirm button out of the nodes that carry "Remove".
            compose.onNode(hasText("Remove") and hasClickAction()).performClick()
            compose.waitForIdle()
        }

        // The removals run on the database's thread, so each result is waited for
        fun waitFor(text: String) =
            compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The newest read, chapter 3, is shown first.
        compose.onNodeWithText("Ch. 3.0", substring = true).assertExists()
        remove(everything = false)
        // Removing chapter 3's entry brings back chapter 2, read before it.
        waitFor("Ch. 2.0")
        remove(everything = true)
        waitFor("Nothing read recently")

        // An unnumbered chapter's row shows the time alone
        val readAt = GregorianCalendar(2026, 2, 4, 12, 0).time
        // Chapter id 1 is the first one inserted in this database, the unnumbered chapter 1.
        runBlocking { handler.await { historyQueries.upsert(1L, readAt, 60L) } }
        // Formatted as the test device formats a short time, so the expected text follows the
        // locale.
        waitFor(DateFormat.getTimeInstance(DateFormat.SHORT).format(readAt))
        compose.onNodeWithText("Ch.", substring = true).assertDoesNotExist()
        // Clearing asks for confirmation before removing every entry.
        compose.onNodeWithContentDescription("Clear history").performClick()
        compose.onNodeWithText("OK").performClick()
        waitFor("Nothing read recently")
    }
}
