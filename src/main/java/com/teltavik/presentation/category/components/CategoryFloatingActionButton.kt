/*
 * Shows an extended floating button with an add label and icon. Its only job is to forward taps to
 * onCreate, which CategoryScreen uses for creating a category.
 */
package com.teltavik.presentation.category.components

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable

@Composable
fun CategoryFloatingActionButton(
    onCreate: () -> Unit,
) {
    ExtendedFloatingActionButton(
        text = ComposableSingletonsCategoryFloatingActionButtonKt.addText,
        icon = ComposableSingletonsCategoryFloatingActionButtonKt.addIcon,
        onClick = onCreate,
    )
}
