/*
 * Declares an empty class with no members or behaviour of its own.
 */
package fenvidex.core.metadata.comicinfo

class ComicInfoKt
