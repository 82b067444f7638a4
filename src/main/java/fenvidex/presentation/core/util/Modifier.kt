package fenvidex.presentation.core.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Dims secondary text, such as a source's language under its name.
 */
fun Modifier.secondaryItemAlpha(): Modifier = this.alpha(.78f)
