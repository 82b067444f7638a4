/*
 * Runs LibraryUpdateJob end to end against a local PageServer and a TestDatabase, then follows its
 * notification into MainActivity. In the first test, the stored library novel has chapter 1 and
 * the served archive lists chapters 1 and 2. The job must therefore fetch two pages, add chapter
 * 2, make it visible to GetUpdates and post a new-chapters notification, leaving no progress
 * notification behind. Opening that notification's intent must then dismiss it. The second test
 * checks that setupTask enqueues, reschedules and cancels the unique periodic work.
 */
package com.teltavik.fenvidex.data.library

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.teltavik.domain.DomainModule
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.PreferenceModule
import com.teltavik.fenvidex.host.AppHost
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.Source
import com.teltavik.fenvidex.source.api.en.novelbin.NovelBin
import com.teltavik.fenvidex.ui.main.MainActivity
import fenvidex.data.DatabaseHandler
import fenvidex.data.TestDatabase
import fenvidex.data.updates.UpdatesRepositoryImpl
import fenvidex.domain.library.service.LibraryPreferences
import fenvidex.domain.source.service.SourceManager
import fenvidex.domain.updates.interactor.GetUpdates
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryUpdateJobTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun `update inserts the chapter the site gained, shows it in Updates and notifies, and the notification's intent dismisses it`() {
        // start() replaces the whole Injekt registry, so it must run before the addSingleton calls
        // below, or those registrations would be lost.
        val web = PageServer().start()
        // Pages are matched first by request target (path plus query) and then by path alone. The
        // archive entry is keyed with its query, so only that exact target gets a reply.
        web.pages += mapOf(
            "/novel/first-sword" to """<div class="col-novel-main"><div class="col-info-desc">
                <div id="rating" data-novel-id="first-sword"></div></div></div>""",
            "/ajax/chapter-archive?novelId=first-sword" to """<ul class="list-chapter">
                <li><a href="https://novelbin.org/b/first-sword/c1">Chapter 1</a></li>
                <li><a href="https://novelbin.org/b/first-sword/c2">Chapter 2</a></li></ul>""",
        )
        val source = NovelBin()
        val database = TestDatabase(app)
        Injekt.addSingleton<DatabaseHandler>(database.handler)
        // get returns the source only for its own id and null otherwise, while getOrStub always
        // returns it.
        Injekt.addSingleton<SourceManager>(object : SourceManager {
            override fun get(sourceKey: Long): Source? = source.takeIf { it.id == sourceKey }
            override fun getOrStub(sourceKey: Long): Source = source
            override val catalogueSources = flowOf(listOf(source))
        })
        // The novel's title, first-sword, is what the Updates row later shows as mangaTitle.
        val mangaId = runBlocking { database.insertNovel("first-sword", source = source.id) }
        runBlocking {
            database.handler.await {
                // Chapter 1 is already stored and read, so the test expects only Chapter 2 to come
                // out as new.
                chaptersQueries.insert(mangaId, "/b/first-sword/c1", "Chapter 1", null, null, true, false, 0L, 1f, 0L, 0L, 0L)
            }
        }
        // A novel outside the library is not updated
        runBlocking { database.insertNovel("outside", source = source.id, favorite = false) }
        // GetUpdates reads through the same handler, so it sees what the job wrote.
        val getUpdates = GetUpdates(UpdatesRepositoryImpl(database.handler))

        // The worker's doWork is called directly, without WorkManager scheduling, and runBlocking
        // waits for the suspend call to finish.
        val result = runBlocking { TestListenableWorkerBuilder<LibraryUpdateJob>(app).build().doWork() }

        assertTrue(result is androidx.work.ListenableWorker.Result.Success)
        // Exactly two requests arrive, in this order, so the novel with favorite = false caused
        // none. encodedPath drops the query, which is why the archive shows up without it.
        assertEquals(listOf("/novel/first-sword", "/ajax/chapter-archive"), web.requests.map { it.url.encodedPath })
        val updates = runBlocking { getUpdates.subscribe(0L).first() }
        assertEquals(listOf("first-sword Chapter 2"), updates.map { "${it.mangaTitle} ${it.chapterName}" })
        // The progress notification must be gone once the job has finished.
        assertNull(notifications.getNotification(LibraryUpdateJob.PROGRESS_NOTIFICATION_ID))
        val notification = notifications.getNotification(LibraryUpdateJob.NEW_CHAPTERS_NOTIFICATION_ID)
        // With one new chapter, the title is expected to read "1 new chapter".
        assertEquals("1 new chapter", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The intent is taken out of the PendingIntent before the server stops, so it can be
        // replayed into MainActivity.
        val intent = shadowOf(notification.contentIntent).savedIntent
        web.stop()

        // The tap opens Updates through MainActivity, which dismisses the notification
        Injekt.importModule(PreferenceModule(app))
        // The app's modules are imported on top of the registry that PageServer built, so
        // MainActivity finds its dependencies alongside the test's database and source.
        Injekt.importModule(AppModule(app as App))
        Injekt.importModule(DomainModule())
        // Intent(intent) copies the saved intent, and setup() takes the activity through create,
        // start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(intent)).setup().get()
        // Idling the main looper three times lets work posted by earlier tasks run as well before
        // the checks.
        repeat(3) { ShadowLooper.idleMainLooper() }
        assertNull(notifications.getNotification(LibraryUpdateJob.NEW_CHAPTERS_NOTIFICATION_ID))
        val texts = AppHost.screenTexts(activity.window.decorView)
        // The collected texts are the failure message, so a mismatch shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("first-sword", "Chapter 2")))
        database.driver.close()
    }

    @Test
    fun `setupTask schedules the update at the preferred interval and cancels it at zero`() {
        // The test WorkManager with a synchronous executor must be initialized before getInstance
        // is called.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        // single() fails if the unique name "LibraryUpdate-auto" ever holds more than one entry.
        fun scheduled() = workManager.getWorkInfosForUniqueWork("LibraryUpdate-auto").get().single()

        Injekt.get<LibraryPreferences>().autoUpdateInterval().set(12)
        // With no interval passed, setupTask uses the preference, 12 hours, which is 43,200,000
        // ms.
        LibraryUpdateJob.setupTask(app)
        assertEquals(WorkInfo.State.ENQUEUED, scheduled().state)
        assertEquals(TimeUnit.HOURS.toMillis(12), scheduled().periodicityInfo!!.repeatIntervalMillis)

        // An explicit 6 gives 21,600,000 ms. single() still passing shows the work was replaced
        // rather than added.
        LibraryUpdateJob.setupTask(app, 6)
        assertEquals(TimeUnit.HOURS.toMillis(6), scheduled().periodicityInfo!!.repeatIntervalMillis)

        LibraryUpdateJob.setupTask(app, 0)
        assertEquals(WorkInfo.State.CANCELLED, scheduled().state)
    }
}
