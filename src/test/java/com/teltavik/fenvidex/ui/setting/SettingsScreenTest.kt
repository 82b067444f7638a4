/*
 * Drives SettingsScreen inside a Voyager Navigator under Robolectric. Each test starts from
 * freshApp and empties Injekt afterwards. The first test seeds a novel, points the backup
 * preferences at a temporary folder, clears the chapter cache, and then writes a backup. It checks
 * the result in the cache and in the backup file it reads back. The second test opens the section
 * list, visits Appearance, and returns to look at Library.
 */
package com.teltavik.fenvidex.ui.setting

import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.data.backup.BackupCreator
import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.data.download.addNovel
import com.teltavik.fenvidex.data.download.emptyInjekt
import com.teltavik.fenvidex.data.download.freshApp
import fenvidex.domain.backup.service.BackupPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() = emptyInjekt()

    /**
     * Polls for up to 5000 ms until any node shows the text. The counts are not required to be on
     * screen at the first frame, so a plain assertExists could fail too early.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `data and storage clears the chapter cache and writes a backup now`() {
        // Two of the three chapters carry content and the third is null. The screen should count 2
        // cached chapters, while the backup should still list all three URLs.
        addNovel(1, listOf("/a/1" to "<p>A</p>", "/a/2" to "<p>B</p>", "/a/3" to null))
        val backups = folder.newFolder("backup")
        // Stores the temporary folder as a file: Uri, so the backup lands where listFiles can find
        // it.
        Injekt.get<BackupPreferences>().backupsDirectory().set(Uri.fromFile(backups).toString())
        val cache = Injekt.get<NovelCache>()

        // toDataAndStorage = true makes the cache count visible without any navigation first.
        rule.setContent { Navigator(SettingsScreen(isFromMoreTab = false, toDataAndStorage = true)) }
        waitForText("Cached chapters: 2")
        rule.onNodeWithText("Clear chapter cache").performClick()
        waitForText("Cached chapters: 0")
        // Checks the cache itself, not only the label, and runs the call inside runBlocking.
        assertEquals(0, runBlocking { cache.getNovelCacheSize() })

        rule.onNodeWithText("Create backup now").performClick()
        // Each poll idles the main looper, so a toast posted there gets shown and recorded before
        // ShadowToast is read.
        rule.waitUntil(5000) {
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast()?.startsWith("Backup written") == true
        }
        // single() fails if the backup folder holds no file or more than one.
        val backup = BackupCreator.read(backups.listFiles()!!.single())
        // The chapter with null content is still in the backup, in insertion order.
        assertEquals(listOf("/a/1", "/a/2", "/a/3"), backup.backupManga.single().chapters.map { it.url })
    }

    @Test
    fun `the settings entry lists the sections and opens the reader's appearance`() {
        // Opened from the More tab, the screen starts at the list of sections rather than at data
        // and storage.
        rule.setContent { Navigator(SettingsScreen(isFromMoreTab = true, toDataAndStorage = false)) }
        listOf("Library", "Downloads", "Data and storage", "Network").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Appearance").performClick()
        rule.onNodeWithText("Text size: 14").assertExists()
        rule.onNodeWithText("Speech speed: 10").assertExists()
        // Library shows the interval that the update job is scheduled at
        rule.onNodeWithContentDescription("Navigate up").performClick()
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Every 24 hours").assertExists()
    }
}
