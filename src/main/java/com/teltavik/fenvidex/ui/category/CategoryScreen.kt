/*
 * Shows the category list once the screen model's state is Success, with a loading screen before
 * that. Each list action either opens a dialog through the model or goes to the model directly.
 * The dialog to show lives in the state, so the screen just draws whichever one is set, and each
 * dialog's confirm and dismiss call back into the model. Messages the model emits are shown as
 * toasts.
 */
package com.teltavik.fenvidex.ui.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.category.CategoryScreen
import com.teltavik.presentation.category.components.CategoryCreateDialog
import com.teltavik.presentation.category.components.CategoryDeleteDialog
import com.teltavik.presentation.category.components.CategoryRenameDialog
import fenvidex.presentation.core.screens.LoadingScreen

/**
 * Lists the library's categories, to create, rename, delete and reorder them.
 */
class CategoryScreen : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { CategoryScreenModel() }
        val state by screenModel.state.collectAsState()

        // Keyed on Unit, the collection starts once and runs for as long as the screen is shown.
        // Each event becomes a toast.
        LaunchedEffect(Unit) {
            screenModel.events.collect { context.toast(it) }
        }

        // While the state is not Success, only the loading screen is drawn: no list and no dialog.
        val successState = state as? CategoryScreenState.Success ?: return LoadingScreen()

        // Create, rename and delete only open a dialog; moving up or down acts at once.
        CategoryScreen(
            state = successState,
            onClickCreate = { screenModel.showDialog(CategoryDialog.Create) },
            onClickRename = { screenModel.showDialog(CategoryDialog.Rename(it)) },
            onClickDelete = { screenModel.showDialog(CategoryDialog.Delete(it)) },
            onClickMoveUp = screenModel::moveUp,
            onClickMoveDown = screenModel::moveDown,
            navigateUp = navigator::pop,
        )

        // The dialog comes from the state, so it stays open across recompositions until the model
        // clears it.
        when (val dialog = successState.dialog) {
            // A null dialog shows nothing.
            null -> {}
            CategoryDialog.Create -> CategoryCreateDialog(
                onDismissRequest = screenModel::dismissDialog,
                onCreate = screenModel::createCategory,
            )
            is CategoryDialog.Rename -> CategoryRenameDialog(
                onDismissRequest = screenModel::dismissDialog,
                onRename = { screenModel.renameCategory(dialog.category, it) },
                category = dialog.category,
            )
            is CategoryDialog.Delete -> CategoryDeleteDialog(
                onDismissRequest = screenModel::dismissDialog,
                onDelete = { screenModel.deleteCategory(dialog.category.id) },
                category = dialog.category,
            )
        }
    }
}
