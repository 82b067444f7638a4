/*
 * Shows the history screen as home tab index 2 and overlays whichever delete dialog
 * HistoryScreenModel's state names. Tapping resume starts ReaderActivity with the entry's manga
 * and chapter ids. A dialog's choice becomes one of the model's remove calls, and a dismissal sets
 * the dialog back to null.
 */
package com.teltavik.fenvidex.ui.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.reader.ReaderActivity
import com.teltavik.presentation.history.HistoryScreen
import com.teltavik.presentation.history.components.HistoryDeleteAllDialog
import com.teltavik.presentation.history.components.HistoryDeleteDialog
import com.teltavik.presentation.util.Tab

object HistoryTab : Tab {

    override val options: TabOptions
        @Composable
        get() = TabOptions(
            index = 2u,
            title = stringResource(R.string.label_recent_manga),
            icon = painterResource(R.drawable.ic_history_24dp),
        )

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val screenModel = rememberScreenModel { HistoryScreenModel() }
        val state by screenModel.state.collectAsState()

        HistoryScreen(
            state = state,
            onClickResume = { context.startActivity(ReaderActivity.newIntent(context, it.mangaId, it.chapterId)) },
            onDialogChange = screenModel::setDialog,
        )

        // One shared lambda, so every dialog closes the same way.
        val onDismissRequest = { screenModel.setDialog(null) }
        // dialog is bound as a val in when, so the Delete branch's lambda can read its history
        // without a further cast.
        when (val dialog = state.dialog) {
            is HistoryScreenModel.Dialog.Delete -> HistoryDeleteDialog(
                onDismissRequest = onDismissRequest,
                onDelete = { all ->
                    if (all) {
                        // "All" removes every entry of the manga; otherwise only this entry is
                        // removed.
                        screenModel.removeAllFromHistory(dialog.history.mangaId)
                    } else {
                        screenModel.removeFromHistory(dialog.history)
                    }
                },
            )
            HistoryScreenModel.Dialog.DeleteAll -> HistoryDeleteAllDialog(
                onDismissRequest = onDismissRequest,
                onDelete = screenModel::removeAllHistory,
            )
            // No dialog in state, so nothing is overlaid.
            null -> {}
        }
    }
}
