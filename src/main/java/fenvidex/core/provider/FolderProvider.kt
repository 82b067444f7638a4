package fenvidex.core.provider

/**
 * Where the app keeps a kind of files, as a URI string.
 */
interface FolderProvider {

    fun path(): String
}
