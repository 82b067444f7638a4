/*
 * Encodes a library page's order as type bits and one direction bit in a single Long. valueOf
 * decodes such flags, and comparator turns the pair into an ordering over LibraryManga.
 */
package fenvidex.domain.library.model

import fenvidex.domain.manga.model.LibraryManga

/**
 * The order of a library page, kept as the bits of [flag] in its category's flags.
 */
data class LibrarySort(
    val type: Type,
    val direction: Direction,
) {
    enum class Type(val flag: Long) {
        Alphabetical(0x00),
        UnreadCount(0x04),
        TotalChapters(0x08),
        DateAdded(0x0C),
    }

    enum class Direction(val flag: Long) {
        Ascending(0x00),
        Descending(0x40),
    }

    /**
     * For example, UnreadCount Descending gives 0x04 or 0x40 = 0x44.
     */
    val flag: Long get() = type.flag or direction.flag

    val comparator: Comparator<LibraryManga>
        get() {
            val ascending: Comparator<LibraryManga> = when (type) {
                // Titles compare without regard to case.
                Type.Alphabetical -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }
                Type.UnreadCount -> compareBy { it.unreadCount }
                Type.TotalChapters -> compareBy { it.totalChapters }
                Type.DateAdded -> compareBy { it.dateAdded }
            }
            // Reversing the whole ascending comparator gives descending.
            return if (direction == Direction.Descending) ascending.reversed() else ascending
        }

    companion object {
        private const val TYPE_MASK = 0x3CL
        private const val DIRECTION_MASK = 0x40L

        /**
         * Decoding 0x44 gives 0x44 and 0x3C = 0x04 (UnreadCount) and 0x44 and 0x40 = 0x40
         * (Descending). Unknown type bits fall back to Alphabetical. The masked direction is
         * always 0 or 0x40, so first always finds a match.
         */
        fun valueOf(flags: Long): LibrarySort = LibrarySort(
            Type.entries.firstOrNull { it.flag == flags and TYPE_MASK } ?: Type.Alphabetical,
            Direction.entries.first { it.flag == flags and DIRECTION_MASK },
        )
    }
}
