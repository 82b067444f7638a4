/*
 * Wraps a LazyVerticalGrid inside VerticalGridFastScroller. Both receive the same grid state,
 * column spec, horizontal arrangement and content padding, so they describe one layout. Settings
 * meant only for the scroller or only for the grid are split between the two calls.
 */
package fenvidex.presentation.core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The state defaults to one remembered in this composition. Passing a shared LazyGridState lets
 * the caller read or drive the same scroll position. The extra top, bottom and end paddings
 * default to 0 dp.
 */
@Composable
fun FastScrollLazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier,
    state: LazyGridState = rememberLazyGridState(),
    thumbAllowed: () -> Boolean = { true },
    thumbColor: Color = MaterialTheme.colorScheme.primary,
    contentPadding: PaddingValues,
    topContentPadding: Dp = 0.dp,
    bottomContentPadding: Dp = 0.dp,
    endContentPadding: Dp = 0.dp,
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) {
    // thumbAllowed, thumbColor and the top, bottom and end paddings go only to
    // VerticalGridFastScroller and never reach the grid itself.
    VerticalGridFastScroller(
        state,
        columns,
        horizontalArrangement,
        contentPadding,
        modifier,
        thumbAllowed,
        thumbColor,
        topContentPadding,
        bottomContentPadding,
        endContentPadding,
    ) {
        // reverseLayout, verticalArrangement and userScrollEnabled reach only the grid. The
        // trailing lambda places the grid as the scroller's content.
        LazyVerticalGrid(
            columns = columns,
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            reverseLayout = reverseLayout,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}
