/*
 * Shows the category editing screen: an app bar, a create button, and either an empty message or a
 * list of category cards. It only displays state.categories and keeps no state of its own. Every
 * create, rename, delete and move goes out through callbacks, and the list changes only when the
 * caller supplies new state.
 */
package com.teltavik.presentation.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.category.CategoryScreenState
import com.teltavik.presentation.category.components.CategoryFloatingActionButton
import com.teltavik.presentation.category.components.CategoryListItem
import com.teltavik.presentation.components.AppBar
import fenvidex.domain.category.model.Category
import fenvidex.presentation.core.components.material.padding
import fenvidex.presentation.core.screens.EmptyScreen

/**
 * Decides each card's move buttons from its position in the list. Rename and delete are wrapped to
 * carry that card's category.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryScreen(
    state: CategoryScreenState.Success,
    onClickCreate: () -> Unit,
    onClickRename: (Category) -> Unit,
    onClickDelete: (Category) -> Unit,
    onClickMoveUp: (Category) -> Unit,
    onClickMoveDown: (Category) -> Unit,
    navigateUp: () -> Unit,
) {
    Scaffold(
        topBar = {
            AppBar(title = { Text(text = stringResource(R.string.action_edit_categories)) }, navigateUp = navigateUp)
        },
        floatingActionButton = { CategoryFloatingActionButton(onCreate = onClickCreate) },
    ) { paddingValues ->
        if (state.categories.isEmpty()) {
            EmptyScreen(R.string.information_empty_category, modifier = Modifier.padding(paddingValues))
            // Leaving the Scaffold content here keeps the LazyColumn from being composed for an
            // empty list.
            return@Scaffold
        }
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            contentPadding = PaddingValues(MaterialTheme.padding.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
        ) {
            // Using the category id as the key keeps each item tied to its category when the list
            // is reordered. LazyColumn requires these keys to be unique. For example, with three
            // categories the one at index 0 cannot move up and the one at index 2 (lastIndex)
            // cannot move down. A single category gets both buttons disabled.
            itemsIndexed(state.categories, key = { _, category -> category.id }) { index, category ->
                CategoryListItem(
                    category = category,
                    canMoveUp = index != 0,
                    canMoveDown = index != state.categories.lastIndex,
                    onMoveUp = onClickMoveUp,
                    onMoveDown = onClickMoveDown,
                    onRename = { onClickRename(category) },
                    onDelete = { onClickDelete(category) },
                )
            }
        }
    }
}
