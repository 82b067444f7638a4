/*
 * Provides a reusable row-scoped composable lambda that shows the fixed label change.
 */
package fenvidex.presentation.core.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val changeText: @Composable RowScope.() -> Unit =
    { Text("change") }
