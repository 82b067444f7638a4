package fenvidex.presentation.core.components.material

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing steps, read as `MaterialTheme.padding.medium` and so on.
 */
class Padding {
    val small: Dp = 8.dp

    val medium: Dp = 16.dp

    val large: Dp = 24.dp

    val extraLarge: Dp = 32.dp
}

private val appPadding = Padding()

val MaterialTheme.padding: Padding
    get() = appPadding
