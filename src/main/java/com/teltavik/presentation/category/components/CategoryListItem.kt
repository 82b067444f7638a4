/*
 * Shows one category as a card, with its name above a row of icon buttons. It holds no state and
 * only reports taps to the caller.
 */
package com.teltavik.presentation.category.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fenvidex.domain.category.model.Category
import fenvidex.presentation.core.components.material.padding

/**
 * A category's card: its name, then move up, move down, rename and delete.
 */
@Composable
fun CategoryListItem(
    category: Category,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onMoveUp: (Category) -> Unit,
    onMoveDown: (Category) -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ElevatedCard(modifier = modifier) {
        Text(
            text = category.name,
            modifier = Modifier.padding(start = MaterialTheme.padding.medium, top = MaterialTheme.padding.medium),
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Both move buttons pass the category itself, so the caller can give every card the
            // same callback. They are disabled when the caller's position check says the card sits
            // at that end of the list.
            IconButton(onClick = { onMoveUp(category) }, enabled = canMoveUp, content = ComposableSingletonsCategoryListItemKt.moveUpIcon)
            IconButton(onClick = { onMoveDown(category) }, enabled = canMoveDown, content = ComposableSingletonsCategoryListItemKt.moveDownIcon)
            // The weighted spacer pushes rename and delete to the far end. Those two buttons are
            // always enabled.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = onRename, content = ComposableSingletonsCategoryListItemKt.renameIcon)
            IconButton(onClick = onDelete, content = ComposableSingletonsCategoryListItemKt.deleteIcon)
        }
    }
}
