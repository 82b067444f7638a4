package fenvidex.domain.manga.model

import fenvidex.domain.chapter.model.Chapter

/**
 * A novel of the mangas table, by its row id; the other fields default to an empty row's. [chapterFlags] hold its chapter list's filters and
 * sort, in the bits of the CHAPTER_ constants.
 */
data class Manga(
    val id: Long,
    val source: Long = -1,
    val url: String = "",
    val title: String = "",
    val author: String? = null,
    val artist: String? = null,
    val description: String? = null,
    val genre: List<String>? = null,
    val status: Long = 0,
    val thumbnailUrl: String? = null,
    val favorite: Boolean = false,
    val initialized: Boolean = false,
    val chapterFlags: Long = 0,
    val dateAdded: Long = 0,
) {
    val sorting: Long get() = chapterFlags and CHAPTER_SORTING_MASK
    val sortDescending: Boolean get() = chapterFlags and CHAPTER_SORT_DIR_MASK == CHAPTER_SORT_DESC
    val unreadFilter: Long get() = chapterFlags and CHAPTER_UNREAD_MASK
    val bookmarkedFilter: Long get() = chapterFlags and CHAPTER_BOOKMARKED_MASK

    /**
     * The chapters this novel's filters let through, in its sort.
     */
    fun applyChapterSettings(chapters: List<Chapter>): List<Chapter> = chapters
        .filter {
            when (unreadFilter) {
                CHAPTER_SHOW_UNREAD -> !it.read
                CHAPTER_SHOW_READ -> it.read
                else -> true
            }
        }
        .filter {
            when (bookmarkedFilter) {
                CHAPTER_SHOW_BOOKMARKED -> it.bookmark
                CHAPTER_SHOW_NOT_BOOKMARKED -> !it.bookmark
                else -> true
            }
        }
        .sortedWith(chapterComparator(sortDescending))

    /**
     * Orders chapters by this novel's sort; ascending is the reading order.
     */
    fun chapterComparator(descending: Boolean): Comparator<Chapter> {
        val ascending: Comparator<Chapter> = when (sorting) {
            CHAPTER_SORTING_NUMBER -> compareBy { it.chapterNumber }
            CHAPTER_SORTING_UPLOAD_DATE -> compareBy { it.dateUpload }
            // Sources list their newest chapter first.
            else -> compareByDescending { it.sourceOrder }
        }
        return if (descending) ascending.reversed() else ascending
    }

    companion object {
        const val CHAPTER_SORT_DESC = 0x00000000L
        const val CHAPTER_SORT_ASC = 0x00000001L
        const val CHAPTER_SORT_DIR_MASK = 0x00000001L

        const val CHAPTER_SHOW_UNREAD = 0x00000002L
        const val CHAPTER_SHOW_READ = 0x00000004L
        const val CHAPTER_UNREAD_MASK = 0x00000006L

        const val CHAPTER_SHOW_BOOKMARKED = 0x00000020L
        const val CHAPTER_SHOW_NOT_BOOKMARKED = 0x00000040L
        const val CHAPTER_BOOKMARKED_MASK = 0x00000060L

        const val CHAPTER_SORTING_SOURCE = 0x00000000L
        const val CHAPTER_SORTING_NUMBER = 0x00000100L
        const val CHAPTER_SORTING_UPLOAD_DATE = 0x00000200L
        const val CHAPTER_SORTING_MASK = 0x00000300L
    }
}
