/*
 * Collects the favorite novels, each with its chapters, category orders and read history, plus all
 * categories, into one Backup. It encodes the Backup with ProtoBuf and writes it gzip-compressed
 * to a timestamped file in the folder named by the backup preferences. The companion's read
 * reverses this by unzipping and then decoding. Each novel costs three further database queries.
 */
package com.teltavik.fenvidex.data.backup

import android.content.Context
import android.net.Uri
import com.teltavik.fenvidex.data.backup.models.Backup
import com.teltavik.fenvidex.data.backup.models.BackupCategory
import com.teltavik.fenvidex.data.backup.models.BackupChapter
import com.teltavik.fenvidex.data.backup.models.BackupHistory
import com.teltavik.fenvidex.data.backup.models.BackupManga
import fenvidex.data.DatabaseHandler
import fenvidex.data.Mangas
import fenvidex.domain.backup.service.BackupPreferences
import kotlinx.serialization.protobuf.ProtoBuf
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Writes the library to a gzipped ProtoBuf file in the backup folder.
 */
class BackupCreator(
    private val context: Context,
    private val handler: DatabaseHandler = Injekt.get(),
    private val parser: ProtoBuf = Injekt.get(),
    private val backupPreferences: BackupPreferences = Injekt.get(),
) {

    suspend fun createBackup(): File {
        // Only favorite novels are included, and ::Mangas maps each row to the generated Mangas
        // type.
        val novels = handler.awaitList { mangasQueries.getFavorites(::Mangas) }
        val backup = Backup(
            backupManga = novels.map { backupManga(it) },
            backupCategories = handler.awaitList { categoriesQueries.getCategories() }
                .map { BackupCategory(it.name, it.order, it.flags) },
        )
        // The preference holds a URI string, and only its path part is used as a local directory,
        // created together with any missing parents. If the URI has no path, !! throws.
        val dir = File(Uri.parse(backupPreferences.backupsDirectory().get()).path!!).apply { mkdirs() }
        // Locale.ENGLISH keeps the digits ASCII on any device locale. Two backups made within the
        // same second get the same name, and the later one overwrites the earlier.
        val date = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(Date())
        val file = File(dir, "fenvidex_$date.proto.gz")
        // The whole backup is encoded to bytes in memory and then written. Closing the stream
        // through use also writes the gzip trailer.
        GZIPOutputStream(file.outputStream()).use { it.write(parser.encodeToByteArray(Backup.serializer(), backup)) }
        return file
    }

    private suspend fun backupManga(novel: Mangas): BackupManga {
        val chapters = handler.awaitList { chaptersQueries.getChaptersByMangaId(novel._id, 0) }
        // Maps each chapter's database id to its URL. History rows refer to chapters by id, but
        // the backup stores them by URL.
        val urls = chapters.associate { it._id to it.url }
        return BackupManga(
            source = novel.source,
            url = novel.url,
            title = novel.title,
            artist = novel.artist,
            author = novel.author,
            description = novel.description,
            genre = novel.genre.orEmpty(),
            status = novel.status.toInt(),
            thumbnailUrl = novel.thumbnail_url,
            dateAdded = novel.date_added,
            chapters = chapters.map {
                BackupChapter(
                    it.url, it.name, it.scanlator, it.read, it.bookmark, it.last_page_read,
                    it.date_fetch, it.date_upload, it.chapter_number, it.source_order,
                )
            },
            categories = handler.awaitList { categoriesQueries.getCategoriesByMangaId(novel._id) }.map { it.order },
            history = handler.awaitList { historyQueries.getHistoryByMangaId(novel._id) }.mapNotNull {
                // A history row whose chapter id is not among this novel's chapters is dropped. A
                // missing last-read time is stored as 0.
                BackupHistory(urls[it.chapter_id] ?: return@mapNotNull null, it.last_read?.time ?: 0, it.time_read)
            },
        )
    }

    /**
     * read loads the whole decompressed file into memory before decoding. A file that is not gzip
     * makes GZIPInputStream throw.
     */
    companion object {
        /**
         * Reads a backup file back.
         */
        fun read(file: File, parser: ProtoBuf = Injekt.get()): Backup =
            parser.decodeFromByteArray(Backup.serializer(), GZIPInputStream(file.inputStream()).use { it.readBytes() })
    }
}
