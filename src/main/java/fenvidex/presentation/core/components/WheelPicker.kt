/*
 * Defines composable lambdas for wheel pickers, all delegating to WheelPickerDefaults. They cover
 * selection backgrounds drawn at a given DpSize, item renderers for strings and numbers, and an
 * empty slot filler.
 */
package fenvidex.presentation.core.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize

private val localSelectionBackground: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

/**
 * Shows a number through its toString, so 5 renders as 5 and 2.5 as 2.5.
 */
private val numberItem: @Composable LazyItemScope.(Number) -> Unit =
    { number ->
        WheelPickerDefaults.Item(number.toString())
    }

private val localSelectionBackgroundCopy: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

val selectionBackground: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

val textItem: @Composable LazyItemScope.(String) -> Unit =
    { text -> WheelPickerDefaults.Item(text) }

/**
 * Draws nothing, for use where a composable slot must still be filled.
 */
val emptyContent: @Composable () -> Unit =
    { }
