package fenvidex.core.metadata.comicinfo

import kotlin.jvm.internal.Lambda

/**
 * Trims surrounding whitespace from a value copied out of a ComicInfo file.
 */
internal class ComicInfoCopyFromComicInfo4 : Lambda<String>(1), (String) -> String {
    /**
     * Only leading and trailing whitespace is removed; inner spacing is kept.
     */
    override fun invoke(it: String): String = it.trim()
}
