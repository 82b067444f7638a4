/*
 * Runs HistoryScreenModel over a HistoryRepositoryImpl on a test database. It writes history rows
 * directly and checks the model's list as flat strings. awaitRows turns each day header into "day
 * N" and each entry into "title chapterNumber", and polls until the list matches, because the
 * model's state updates arrive asynchronously. The single test builds on its own earlier steps:
 * grouping by day, removing one entry, removing a novel's entries, re-reading, and clearing
 * everything.
 */
package com.teltavik.fenvidex.ui.history

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.teltavik.presentation.history.HistoryUiModel
import fenvidex.data.TestDatabase
import fenvidex.data.history.HistoryRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class HistoryScreenModelTest {

    /**
     * A fresh database per test instance; its driver is closed after each test.
     */
    private val database = TestDatabase(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun tearDown() {
        database.driver.close()
    }

    private fun read(chapterId: Long, readAt: Date) = runBlocking {
        // Writes or replaces the history row for the chapter with the given read time.
        database.handler.await { historyQueries.upsert(chapterId, readAt, 60L) }
    }

    /** The rows as "day: title chapter", waiting until the list is [expected]. */
    private fun HistoryScreenModel.awaitRows(expected: List<String>): List<String> {
        // Stays null while the model has no list yet; orEmpty then returns an empty list.
        var rows: List<String>? = null
        repeat(100) {
            rows = state.value.list?.map {
                when (it) {
                    is HistoryUiModel.Header -> "day ${it.date.date}"
                    is HistoryUiModel.Item -> "${it.item.title} ${it.item.chapterNumber}"
                }
            }
            // Up to 100 rounds of 50 ms, about 5 s. If the rows never match, the last ones seen
            // are returned so the assertion shows them.
            if (rows == expected) return expected
            Thread.sleep(50)
        }
        return rows.orEmpty()
    }

    @Test
    fun `entries group under their days and are removed one, per novel and all`() {
        val (abyss, brook) = runBlocking { database.insertNovel("Abyss") to database.insertNovel("Brook") }
        val (abyss1, abyss2) = runBlocking { database.insertChapter(abyss, 1f) to database.insertChapter(abyss, 2f) }
        val brook1 = runBlocking { database.insertChapter(brook, 1f) }
        // Calendar months count from zero, so month 2 is March. Abyss chapters are read on the 1st
        // at 09:00 and 22:30, and Brook on the 2nd just after midnight.
        read(abyss1, GregorianCalendar(2026, 2, 1, 9, 0).time)
        read(abyss2, GregorianCalendar(2026, 2, 1, 22, 30).time)
        read(brook1, GregorianCalendar(2026, 2, 2, 0, 10).time)
        val model = HistoryScreenModel(HistoryRepositoryImpl(database.handler))

        // One entry per novel, its last chapter read, under the day it was read
        val all = listOf("day 2", "Brook 1.0", "day 1", "Abyss 2.0")
        assertEquals(all, model.awaitRows(all))

        // Removing the entry brings back the novel's chapter read before it
        model.removeFromHistory(model.state.value.list!!.filterIsInstance<HistoryUiModel.Item>().last().item)
        val previous = listOf("day 2", "Brook 1.0", "day 1", "Abyss 1.0")
        assertEquals(previous, model.awaitRows(previous))

        // Removes every history row for Abyss, including chapter 1.
        model.removeAllFromHistory(abyss)
        assertEquals(listOf("day 2", "Brook 1.0"), model.awaitRows(listOf("day 2", "Brook 1.0")))

        // Reading Abyss again on the 3rd puts it under a new top day.
        read(abyss1, GregorianCalendar(2026, 2, 3, 8, 0).time)
        assertEquals(listOf("day 3", "Abyss 1.0", "day 2", "Brook 1.0"), model.awaitRows(listOf("day 3", "Abyss 1.0", "day 2", "Brook 1.0")))
        model.removeAllHistory()
        assertEquals(emptyList<String>(), model.awaitRows(emptyList()))
    }
}
