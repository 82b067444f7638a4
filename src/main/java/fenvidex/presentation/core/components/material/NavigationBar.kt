/*
 * Wraps Material 3's navigation bar and rail so the home screen can call them through this package
 * with the same parameters. Every argument is passed through unchanged. The bar lays its items out
 * in a row; the rail lays them out in a column, with an optional header above. contentColor
 * defaults to the color the scheme pairs with containerColor, so changing only the container keeps
 * the content readable.
 */
package fenvidex.presentation.core.components.material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationRailDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The home screen's bottom bar (phones): Material 3's navigation bar with its defaults.
 */
@Composable
fun NavigationBar(
    modifier: Modifier = Modifier,
    containerColor: Color = NavigationBarDefaults.containerColor,
    contentColor: Color = MaterialTheme.colorScheme.contentColorFor(containerColor),
    tonalElevation: Dp = NavigationBarDefaults.Elevation,
    windowInsets: WindowInsets = NavigationBarDefaults.windowInsets,
    content: @Composable RowScope.() -> Unit,
) {
    // The fully qualified name makes this call reach Material 3's composable rather than this
    // same-named wrapper, which would otherwise call itself forever.
    androidx.compose.material3.NavigationBar(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        windowInsets = windowInsets,
        content = content,
    )
}

/**
 * The home screen's side rail (tablets): Material 3's navigation rail with its defaults.
 */
@Composable
fun NavigationRail(
    modifier: Modifier = Modifier,
    containerColor: Color = NavigationRailDefaults.ContainerColor,
    contentColor: Color = MaterialTheme.colorScheme.contentColorFor(containerColor),
    header: @Composable (ColumnScope.() -> Unit)? = null,
    windowInsets: WindowInsets = NavigationRailDefaults.windowInsets,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Qualified for the same reason as the bar. A null header leaves the rail holding only its
    // items.
    androidx.compose.material3.NavigationRail(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        header = header,
        windowInsets = windowInsets,
        content = content,
    )
}
