/*
 * Backs the data and storage settings. On creation it counts the cached chapters on the IO
 * dispatcher into a state flow that the screen observes. Clearing deletes the cache, recounts it
 * and toasts the number removed; creating a backup writes one and toasts its file name. Toasts
 * switch to the main thread because the work runs on IO.
 */
package com.teltavik.fenvidex.ui.setting

import android.content.Context
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.backup.BackupCreator
import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.util.system.toast
import fenvidex.core.util.lang.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Data and storage: the count of cached chapters, clearing that cache and backing up now.
 */
class DataAndStorageScreenModel(
    private val context: Context,
    private val novelCache: NovelCache = Injekt.get(),
) : ScreenModel {

    private val _cachedChapters = MutableStateFlow(0)
    val cachedChapters = _cachedChapters.asStateFlow()

    init {
        screenModelScope.launchIO { _cachedChapters.value = novelCache.getNovelCacheSize() }
    }

    fun clearCache() {
        screenModelScope.launchIO {
            val cleared = novelCache.deleteNovelCache()
            // Recounted after deleting instead of being set to zero, so the figure shows whatever
            // is left.
            _cachedChapters.value = novelCache.getNovelCacheSize()
            withContext(Dispatchers.Main) { context.toast(context.getString(R.string.cache_deleted, cleared)) }
        }
    }

    fun createBackup() {
        screenModelScope.launchIO {
            val file = BackupCreator(context).createBackup()
            withContext(Dispatchers.Main) { context.toast(context.getString(R.string.backup_created, file.name)) }
        }
    }
}
