/*
 * Keeps the download folder under download_directory, falling back to the folder provider's path
 * while none is stored.
 */
package fenvidex.domain.download.service

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore
import fenvidex.core.provider.FolderProvider

class DownloadPreferences(
    private val folderProvider: FolderProvider,
    val preferenceStore: PreferenceStore,
) {

    fun downloadsDirectory(): Preference<String> = preferenceStore.getString("download_directory", folderProvider.path())
}
