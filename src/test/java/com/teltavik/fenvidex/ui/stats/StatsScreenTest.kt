/*
 * Seeds two novels and checks that StatsScreen shows the library totals: novels, chapters read out
 * of all chapters, and chapters with content counted as downloaded and as cached.
 */
package com.teltavik.fenvidex.ui.stats

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.data.download.addNovel
import com.teltavik.fenvidex.data.download.emptyInjekt
import com.teltavik.fenvidex.data.download.freshApp
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() = emptyInjekt()

    @Test
    fun `stats count the library's novels, chapters read of all, and chapters kept`() {
        // Novel A has 3 chapters, 2 with content, and 1 read. Novel B adds 2 chapters without
        // content. The totals are 5 chapters, 1 read, and 2 with content.
        addNovel(1, listOf("/a/1" to "<p>A</p>", "/a/2" to "<p>B</p>", "/a/3" to null), read = 1, title = "A")
        addNovel(1, listOf("/b/1" to null, "/b/2" to null), title = "B")

        rule.setContent { Navigator(StatsScreen()) }
        // Waits only for the first label. The other three lines are then asserted at once.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Novels in the library: 2").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Chapters read: 1 of 5").assertExists()
        rule.onNodeWithText("Chapters downloaded: 2").assertExists()
        rule.onNodeWithText("Chapters cached: 2").assertExists()
    }
}
