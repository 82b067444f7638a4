/*
 * Keeps the history list and the open dialog in one state. Init collects the repository's history
 * flow and rebuilds the list on each emission. toHistoryUiModels groups entries by local day in
 * first-seen order: readings at today 10:00, today 08:00 and yesterday give Header(today), Item,
 * Item, Header(yesterday), Item. The remove calls only write to the repository and rely on that
 * flow to refresh the list; a null list means nothing has been emitted yet.
 */
package com.teltavik.fenvidex.ui.history

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.presentation.history.HistoryUiModel
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.history.model.HistoryWithRelations
import fenvidex.domain.history.repository.HistoryRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Calendar
import java.util.Date

class HistoryScreenModel(
    private val historyRepository: HistoryRepository = Injekt.get(),
) : StateScreenModel<HistoryScreenModel.State>(State()) {

    init {
        screenModelScope.launchIO {
            historyRepository.getHistory("").collectLatest { history ->
                mutableState.update { it.copy(list = history.toHistoryUiModels()) }
            }
        }
    }

    fun removeFromHistory(history: HistoryWithRelations) {
        // Clears the entry by its history id.
        screenModelScope.launchIO { historyRepository.resetHistory(history.id) }
    }

    fun removeAllFromHistory(mangaId: Long) {
        // Clears every history entry of the manga, not only the one that was tapped.
        screenModelScope.launchIO { historyRepository.resetHistoryByMangaId(mangaId) }
    }

    fun removeAllHistory() {
        screenModelScope.launchIO { historyRepository.deleteAllHistory() }
    }

    /**
     * Passing null closes any dialog.
     */
    fun setDialog(dialog: Dialog?) {
        mutableState.update { it.copy(dialog = dialog) }
    }

    data class State(
        val list: List<HistoryUiModel>? = null,
        val dialog: Dialog? = null,
    )

    sealed interface Dialog {
        data object DeleteAll : Dialog
        data class Delete(val history: HistoryWithRelations) : Dialog
    }
}

/**
 * The entries, newest first as given, each day's under a Header of that day.
 */
fun List<HistoryWithRelations>.toHistoryUiModels(): List<HistoryUiModel> =
    groupBy { it.readAt?.time?.toStartOfDay() ?: Date(0) }
        .flatMap { (date, items) -> listOf(HistoryUiModel.Header(date)) + items.map(HistoryUiModel::Item) }

/**
 * Midnight (local time) of the day of these epoch milliseconds.
 */
fun Long.toStartOfDay(): Date = Calendar.getInstance().apply {
    // Uses the default time zone: 15:42:10.500 becomes 00:00:00.000 of the same local day, and
    // equal Dates let groupBy merge that day's entries.
    timeInMillis = this@toStartOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
