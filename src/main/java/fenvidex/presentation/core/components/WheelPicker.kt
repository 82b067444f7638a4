package fenvidex.presentation.core.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize

private val lambda0: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

/**
 * Any Number is shown through toString(), so an Int 2 shows as "2" but a Double 2.0 shows as
 * "2.0".
 */
private val lambda2: @Composable LazyItemScope.(Number) -> Unit =
    { number ->
        WheelPickerDefaults.Item(number.toString())
    }

private val lambda5: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

val lambda3: @Composable (DpSize) -> Unit =
    { size -> WheelPickerDefaults.Background(size) }

val lambda4: @Composable LazyItemScope.(String) -> Unit =
    { text -> WheelPickerDefaults.Item(text) }

/**
 * Emits no UI; use it where a composable is required but nothing should be drawn.
 */
val lambda6: @Composable () -> Unit =
    { }
