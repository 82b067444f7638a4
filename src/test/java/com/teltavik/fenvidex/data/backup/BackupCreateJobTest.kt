/*
 * Checks backup handling under Robolectric. One test seeds two novels, a category link and a
 * history entry, writes a backup into a temporary folder and reads it back. The other test checks
 * that the periodic backup job is enqueued for a positive interval and cancelled at 0. Each test
 * starts from a fresh Injekt registry built by freshApp and ends by emptying it, so registrations
 * do not carry over between tests.
 */
package com.teltavik.fenvidex.data.backup

import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.data.download.addNovel
import com.teltavik.fenvidex.data.download.emptyInjekt
import com.teltavik.fenvidex.data.download.freshApp
import fenvidex.data.DatabaseHandler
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
import org.robolectric.RuntimeEnvironment
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BackupCreateJobTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() = emptyInjekt()

    @Test
    fun `a backup holds the library's novels, chapters, categories and history, and reads back`() {
        // Novel A gets two chapters. With read = 1, only the first is read, and only the first has
        // kept text. The returned chapters supply the ids that the history and category rows below
        // need.
        val chapters = addNovel(7, listOf("/a/1" to "<p>A</p>", "/a/2" to null), read = 1, title = "A")
        // B is added after A with the same source, and the backup check later expects the order A,
        // B.
        addNovel(7, listOf("/b/1" to null), title = "B")
        runBlocking {
            Injekt.get<DatabaseHandler>().await {
                categoriesQueries.insert("Fantasy", 3, 0)
                // This row id is what links novel A to the category in the raw insert below.
                val category = categoriesQueries.selectLastInsertedRowId().executeAsOne()
                // The history entry is for A's first chapter, /a/1, with Date(1000). The backup
                // check expects lastRead to be 1000.
                historyQueries.upsert(chapters[0].id, Date(1000), 60)
                // The category link is written through the raw driver with two bound parameters at
                // indices 0 and 1, inside the same await block as the other inserts.
                Injekt.get<AndroidSqliteDriver>().execute(null, "INSERT INTO mangas_categories(manga_id, category_id) VALUES (?, ?)", 2) {
                    bindLong(0, chapters[0].mangaId)
                    bindLong(1, category)
                }
            }
        }
        val dir = folder.newFolder("backup")
        // Setting the backups directory to a file URI of the temporary folder makes the backup
        // land where the rule deletes it after the test.
        Injekt.get<BackupPreferences>().backupsDirectory().set(Uri.fromFile(dir).toString())

        val file = runBlocking { BackupCreator(RuntimeEnvironment.getApplication()).createBackup() }
        // single() fails if the folder holds zero files or more than one.
        val backup = BackupCreator.read(dir.listFiles()!!.single())

        assertEquals(file, dir.listFiles()!!.single())
        assertEquals(listOf("A", "B"), backup.backupManga.map { it.title })
        val novel = backup.backupManga[0]
        // Chapter order and read flags follow addNovel: the first chapter is read and the second
        // is not.
        assertEquals(listOf("/a/1" to true, "/a/2" to false), novel.chapters.map { it.url to it.read })
        assertEquals(listOf(3L), novel.categories)
        assertEquals("/a/1", novel.history.single().url)
        assertEquals(1000L, novel.history.single().lastRead)
        assertEquals(listOf("Fantasy"), backup.backupCategories.map { it.name })
    }

    @Test
    fun `setupTask schedules the periodic backup and cancels it at interval 0`() {
        val context = RuntimeEnvironment.getApplication()
        // last() takes the newest WorkInfo for the unique name, so after the cancel it sees the
        // cancelled entry.
        fun state() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("BackupCreator").get().last().state

        BackupCreateJob.setupTask(context, 12)
        assertEquals(WorkInfo.State.ENQUEUED, state())
        BackupCreateJob.setupTask(context, 0)
        assertEquals(WorkInfo.State.CANCELLED, state())
    }
}
