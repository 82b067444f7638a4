package com.teltavik.fenvidex.data.download

import com.teltavik.domain.DomainModule
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.PreferenceModule
import com.teltavik.fenvidex.source.model.UpdateStrategy
import fenvidex.data.DatabaseHandler
import fenvidex.domain.chapter.model.Chapter
import kotlinx.coroutines.runBlocking
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar
import org.robolectric.RuntimeEnvironment

/**
 * A fresh registry with the app's modules, as the app makes one when it starts, so that each test
 * gets this test's database.
 */
fun freshApp() {
    emptyInjekt()
    val app = RuntimeEnvironment.getApplication() as App
    Injekt.importModule(PreferenceModule(app))
    Injekt.importModule(AppModule(app))
    Injekt.importModule(DomainModule())
}

/**
 * An empty registry, for the next test's app to fill: what a test set stays out of later tests.
 */
fun emptyInjekt() {
    Injekt = InjektScope(DefaultRegistrar())
}

/**
 * Adds a novel of [source] to the database with a chapter per entry of [chapters] (url to kept
 * text), the first [read] of them read, and returns the novel's chapters.
 */
fun addNovel(
    source: Long,
    chapters: List<Pair<String, String?>>,
    read: Int = 0,
    title: String = "Novel",
): List<Chapter> = runBlocking {
    val handler = Injekt.get<DatabaseHandler>()
    handler.await(inTransaction = true) {
        mangasQueries.insert(
            source, "/$title", null, "Ann", null, listOf("Drama"), title, 1, null, true, null, null, true,
            0, 0, 0, 0, UpdateStrategy.ALWAYS_UPDATE, 0,
        )
        val novelId = mangasQueries.selectLastInsertedRowId().executeAsOne()
        chapters.forEachIndexed { index, (url, content) ->
            chaptersQueries.insert(novelId, url, "Chapter ${index + 1}", content, null, index < read, false, 0, index + 1f, index.toLong(), 0, 0)
        }
        chaptersQueries.getChaptersByMangaId(novelId, 0).executeAsList().map {
            Chapter(
                it._id, it.manga_id, it.url, it.name, it.content, it.scanlator, it.read, it.bookmark,
                it.last_page_read, it.chapter_number, it.source_order, it.date_fetch, it.date_upload, it.last_modified_at,
            )
        }
    }
}
