package fenvidex.domain.backup.service

import fenvidex.core.preference.PreferenceStore
import fenvidex.core.provider.FolderProvider

class BackupPreferences(
    val folderProvider: FolderProvider,
    val preferenceStore: PreferenceStore,
)
