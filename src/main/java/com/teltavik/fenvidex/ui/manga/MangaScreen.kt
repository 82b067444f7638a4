/*
 * Voyager screen for one novel. It builds a MangaScreenModel scoped to this screen and shows a
 * loading screen until the model reaches Success. It then wires the presentation MangaScreen's
 * callbacks to model methods. The state's dialog field selects at most one dialog, drawn over the
 * content, whose callbacks go back to the model or push other screens. Chapters open in
 * ReaderActivity through an intent carrying the novel and chapter ids, and composing also records
 * the novel's web address for the assistant.
 */
package com.teltavik.fenvidex.ui.manga

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.category.CategoryScreen
import com.teltavik.fenvidex.ui.reader.ReaderActivity
import com.teltavik.presentation.category.components.ChangeCategoryDialog
import com.teltavik.presentation.manga.ChapterSettingsDialog
import com.teltavik.presentation.manga.DuplicateMangaDialog
import com.teltavik.presentation.manga.MangaScreen
import com.teltavik.presentation.util.AssistContentScreen
import fenvidex.domain.chapter.model.Chapter
import fenvidex.presentation.core.screens.LoadingScreen

/**
 * The screen of the novel [mangaId]: its details and chapters. The assistant gets the novel's web
 * address once the novel and its source are known.
 */
class MangaScreen(
    val mangaId: Long,
) : Screen, AssistContentScreen {

    /**
     * Includes the id, e.g. MangaScreen42, so screens for different novels get different keys and
     * screens for the same novel share one.
     */
    override val key = "MangaScreen$mangaId"

    /**
     * Written during composition. It stays null until the state is Success with an HttpSource.
     */
    private var assistUrl: String? = null

    override fun onProvideAssistUrl() = assistUrl

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { MangaScreenModel(mangaId) }
        val state by screenModel.state.collectAsState()
        // While loading, only LoadingScreen is composed and nothing below runs, so assistUrl keeps
        // its previous value.
        val successState = state as? MangaScreenModel.State.Success ?: return LoadingScreen()
        val url = successState.manga.url
        // A url starting with "http" is used as is. Any other url is appended to the source's
        // baseUrl, e.g. "/novel/7" becomes baseUrl + "/novel/7". A non-HTTP source gives null.
        assistUrl = (successState.source as? HttpSource)?.let { if (url.startsWith("http")) url else it.baseUrl + url }

        MangaScreen(
            state = successState,
            navigateUp = navigator::pop,
            onChapterClicked = { openChapter(context, it) },
            onStartReading = screenModel.getNextUnreadChapter()?.let { { openChapter(context, it) } },
            onAddToLibraryClicked = { screenModel.toggleFavorite() },
            onRefresh = screenModel::refreshOrLog,
            onSettingsClicked = { screenModel.showDialog(MangaScreenModel.Dialog.SettingsSheet) },
            onMarkRead = { chapter, read -> screenModel.markChaptersRead(listOf(chapter), read) },
            onBookmark = { chapter, bookmarked -> screenModel.bookmarkChapters(listOf(chapter), bookmarked) },
            onDownload = { screenModel.downloadChapters(listOf(it)) },
        )

        // At most one dialog is drawn after the main content, and each onDismissRequest clears it
        // through dismissDialog. DuplicateManga's confirm reruns toggleFavorite with
        // checkDuplicate = false, so the same duplicate does not reopen the dialog.
        when (val dialog = successState.dialog) {
            null -> {}
            is MangaScreenModel.Dialog.ChangeCategory -> ChangeCategoryDialog(
                categories = dialog.categories,
                initialSelection = dialog.selected,
                onDismissRequest = screenModel::dismissDialog,
                onEditCategories = { navigator.push(CategoryScreen()) },
                onConfirm = screenModel::moveMangaToCategoriesAndAddToLibrary,
            )
            is MangaScreenModel.Dialog.DuplicateManga -> DuplicateMangaDialog(
                onDismissRequest = screenModel::dismissDialog,
                onConfirm = { screenModel.toggleFavorite(checkDuplicate = false) },
                onOpenManga = { navigator.push(MangaScreen(dialog.duplicate.id)) },
            )
            // Its callbacks rewrite the novel's chapter flags or the stored default; the sheet
            // sees the result through successState.manga once the database flow emits.
            MangaScreenModel.Dialog.SettingsSheet -> ChapterSettingsDialog(
                onDismissRequest = screenModel::dismissDialog,
                manga = successState.manga,
                onFilterChanged = screenModel::setChapterFlag,
                onSortModeChanged = screenModel::setSorting,
                onSetAsDefault = screenModel::setCurrentSettingsAsDefault,
                onResetToDefault = screenModel::resetToDefaultSettings,
            )
        }
    }

    /**
     * Passes the chapter's novel and chapter ids. newIntent sets CLEAR_TOP, so if a reader is
     * already in the task, the activities above it are removed instead of a new copy being
     * stacked.
     */
    private fun openChapter(context: Context, chapter: Chapter) {
        context.startActivity(ReaderActivity.newIntent(context, chapter.mangaId, chapter.id))
    }
}
