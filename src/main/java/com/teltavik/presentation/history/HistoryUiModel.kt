/*
 * Models the history list's two row kinds: a day's date header or one history entry.
 */
package com.teltavik.presentation.history

import java.util.Date
import fenvidex.domain.history.model.HistoryWithRelations

sealed interface HistoryUiModel {
    data class Header(val date: Date) : HistoryUiModel
    data class Item(val item: HistoryWithRelations) : HistoryUiModel
}
