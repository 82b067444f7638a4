package fenvidex.presentation.core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

private val ThumbLength = 48.dp
private val ThumbThickness = 8.dp

/**
 * Draws [content] (a LazyVerticalGrid driven by [state]) with a thumb along its end edge. The
 * thumb's place shows how far the grid is scrolled, and dragging it scrolls the grid to the item
 * at the same share of the list. The thumb shows only while [thumbAllowed] is true and the items do
 * not all fit. The track runs between the grid's own top and bottom padding plus
 * [topContentPadding] and [bottomContentPadding], [endContentPadding] in from the end.
 *
 * [columns] and [horizontalArrangement] are the grid's own; the thumb follows items, whatever the row layout.
 */
@Composable
fun VerticalGridFastScroller(
    state: LazyGridState,
    columns: GridCells,
    horizontalArrangement: Arrangement.Horizontal,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    thumbAllowed: () -> Boolean = { true },
    thumbColor: Color = MaterialTheme.colorScheme.primary,
    topContentPadding: Dp = 0.dp,
    bottomContentPadding: Dp = 0.dp,
    endContentPadding: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()

        val layoutInfo = state.layoutInfo
        val totalItems = layoutInfo.totalItemsCount
        val visibleItems = layoutInfo.visibleItemsInfo.size
        if (!thumbAllowed() || visibleItems == 0 || visibleItems >= totalItems) return@Box

        val scope = rememberCoroutineScope()
        val layoutDirection = LocalLayoutDirection.current
        BoxWithConstraints(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .fillMaxHeight()
                .padding(
                    top = contentPadding.calculateTopPadding() + topContentPadding,
                    bottom = contentPadding.calculateBottomPadding() + bottomContentPadding,
                    end = contentPadding.calculateEndPadding(layoutDirection) + endContentPadding,
                ),
        ) {
            val trackPx = constraints.maxHeight - with(LocalDensity.current) { ThumbLength.toPx() }
            if (trackPx <= 0f) return@BoxWithConstraints
            val lastFirstIndex = totalItems - visibleItems
            // While dragging, the thumb follows the finger; otherwise it follows the grid.
            var dragOffset by remember { mutableFloatStateOf(-1f) }
            val offset = if (dragOffset >= 0f) {
                dragOffset
            } else {
                trackPx * (state.firstVisibleItemIndex.toFloat() / lastFirstIndex).coerceIn(0f, 1f)
            }
            Box(
                modifier = Modifier
                    .offset { IntOffset(0, offset.roundToInt()) }
                    .size(width = ThumbThickness, height = ThumbLength)
                    .background(thumbColor, CircleShape)
                    .draggable(
                        state = rememberDraggableState { delta ->
                            val moved = (dragOffset.coerceAtLeast(0f) + delta).coerceIn(0f, trackPx)
                            dragOffset = moved
                            val target = (lastFirstIndex * moved / trackPx).roundToInt()
                            scope.launch { state.scrollToItem(target) }
                        },
                        orientation = Orientation.Vertical,
                        onDragStarted = { dragOffset = offset },
                        onDragStopped = { dragOffset = -1f },
                    ),
            )
        }
    }
}
