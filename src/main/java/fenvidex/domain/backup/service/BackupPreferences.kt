/*
 * Keeps the backup settings in the preference store: the folder backups are written to and how
 * often they run.
 */
package fenvidex.domain.backup.service

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore
import fenvidex.core.provider.FolderProvider

class BackupPreferences(
    val folderProvider: FolderProvider,
    val preferenceStore: PreferenceStore,
) {

    /**
     * Falls back to the folder provider's path while nothing is stored under backup_directory.
     */
    fun backupsDirectory(): Preference<String> = preferenceStore.getString("backup_directory", folderProvider.path())

    /**
     * Hours between automatic backups, 0 for none.
     */
    fun backupInterval(): Preference<Int> = preferenceStore.getInt("backup_interval", 12)
}
