/*
 * Screen model for the More screen. It exposes the downloaded-only and incognito preferences as
 * read-write Compose state. It also folds the downloader's running flag and queue into one
 * DownloadQueueState flow. asState keeps each state in step with its preference in both
 * directions, collecting changes in the model's scope so the collection ends when the model is
 * disposed.
 */
package com.teltavik.fenvidex.ui.more

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.data.download.DownloadManager
import com.teltavik.fenvidex.ui.activation.ActivationService
import com.teltavik.fenvidex.ui.ads.RewardAdManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import fenvidex.core.preference.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class MoreScreenModel(
    private val downloadManager: DownloadManager = Injekt.get(),
    preferences: BasePreferences = Injekt.get(),
    val rewardAdManager: RewardAdManager = Injekt.get(),
    val activationService: ActivationService = Injekt.get(),
) : ScreenModel {

    /**
     * Delegated through asState, so an assignment such as downloadedOnly = true also writes the
     * preference.
     */
    var downloadedOnly by preferences.downloadedOnly().asState(screenModelScope)
    var incognitoMode by preferences.incognitoMode().asState(screenModelScope)

    /**
     * An empty queue is Stopped even when the downloader reports running. Otherwise the state
     * carries the queue size. The upstream stays active for 5 seconds after the last collector
     * leaves, and the value is Stopped until the first emission.
     */
    val downloadQueueState: StateFlow<DownloadQueueState> = combine(
        downloadManager.isDownloaderRunning,
        downloadManager.queueState,
    ) { isRunning, queue ->
        when {
            queue.isEmpty() -> DownloadQueueState.Stopped
            isRunning -> DownloadQueueState.Downloading(queue.size)
            else -> DownloadQueueState.Paused(queue.size)
        }
    }.stateIn(screenModelScope, SharingStarted.WhileSubscribed(5000), DownloadQueueState.Stopped)
}

/**
 * What the More screen shows for downloads; pending is the queue size.
 */
sealed interface DownloadQueueState {
    data object Stopped : DownloadQueueState
    data class Paused(val pending: Int) : DownloadQueueState
    data class Downloading(val pending: Int) : DownloadQueueState
}

/**
 * The preference as Compose state: reads follow its changes, writes set the preference.
 */
private fun <T> Preference<T>.asState(scope: CoroutineScope): MutableState<T> {
    // Starts at the preference's current value, so the first read doesn't wait on the change flow.
    val state = mutableStateOf(get())
    changes().onEach { state.value = it }.launchIn(scope)
    // Delegates everything to state except value. A write updates the Compose state at once and
    // then stores the preference, whose change then sets the same value again.
    return object : MutableState<T> by state {
        override var value: T
            get() = state.value
            set(value) {
                state.value = value
                set(value)
            }
    }
}
