package fenvidex.core.metadata.comicinfo

import kotlin.jvm.internal.Lambda

/**
 * Trims surrounding whitespace from a value copied out of a ComicInfo file.
 */
internal class ComicInfoCopyFromComicInfo8 : Lambda<String>(1), (String) -> String {
    /**
     * The trim leaves inner whitespace in the copied value untouched.
     */
    override fun invoke(it: String): String = it.trim()
}
