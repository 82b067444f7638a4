package fenvidex.presentation.core.components.material

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/**
 * A thin full-width horizontal line between list items.
 */
@Composable
fun Divider() {
    HorizontalDivider()
}
