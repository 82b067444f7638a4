/*
 * Declares the ProtoBuf layout of a backup file. A Backup holds novels and categories, and each
 * novel nests its chapters, category orders and history. Fields are identified in the bytes by
 * their ProtoNumber, not by name or position. Renaming a property therefore keeps existing files
 * readable, while changing or reusing a number does not. A default fills any field absent from a
 * file.
 */
package com.teltavik.fenvidex.data.backup.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * A backup of the library: its novels with their chapters, categories and history, and the
 * categories themselves.
 */
@Serializable
data class Backup(
    @ProtoNumber(1) val backupManga: List<BackupManga> = emptyList(),
    @ProtoNumber(2) val backupCategories: List<BackupCategory> = emptyList(),
)

/**
 * source and url have no defaults, so an encoded novel lacking either one fails to decode.
 */
@Serializable
data class BackupManga(
    @ProtoNumber(1) val source: Long,
    @ProtoNumber(2) val url: String,
    @ProtoNumber(3) val title: String = "",
    @ProtoNumber(4) val artist: String? = null,
    @ProtoNumber(5) val author: String? = null,
    @ProtoNumber(6) val description: String? = null,
    @ProtoNumber(7) val genre: List<String> = emptyList(),
    @ProtoNumber(8) val status: Int = 0,
    @ProtoNumber(9) val thumbnailUrl: String? = null,
    @ProtoNumber(10) val dateAdded: Long = 0,
    @ProtoNumber(11) val chapters: List<BackupChapter> = emptyList(),
    // The orders of the novel's categories
    @ProtoNumber(12) val categories: List<Long> = emptyList(),
    @ProtoNumber(13) val history: List<BackupHistory> = emptyList(),
)

/**
 * url is the key that BackupHistory.url refers to, because BackupCreator stores history by chapter
 * URL rather than by database id.
 */
@Serializable
data class BackupChapter(
    @ProtoNumber(1) val url: String,
    @ProtoNumber(2) val name: String,
    @ProtoNumber(3) val scanlator: String? = null,
    @ProtoNumber(4) val read: Boolean = false,
    @ProtoNumber(5) val bookmark: Boolean = false,
    @ProtoNumber(6) val lastPageRead: Long = 0,
    @ProtoNumber(7) val dateFetch: Long = 0,
    @ProtoNumber(8) val dateUpload: Long = 0,
    @ProtoNumber(9) val chapterNumber: Float = 0f,
    @ProtoNumber(10) val sourceOrder: Long = 0,
)

/**
 * order is the value listed in BackupManga.categories, so a novel's links to its categories are
 * kept by order rather than by database id.
 */
@Serializable
data class BackupCategory(
    @ProtoNumber(1) val name: String,
    @ProtoNumber(2) val order: Long = 0,
    @ProtoNumber(3) val flags: Long = 0,
)

/**
 * lastRead holds the time in milliseconds taken from a Date, or 0 when the database had none.
 */
@Serializable
data class BackupHistory(
    @ProtoNumber(1) val url: String,
    @ProtoNumber(2) val lastRead: Long,
    @ProtoNumber(3) val readDuration: Long = 0,
)
