/*
 * Places 90 text items in a 3-column FastScrollLazyVerticalGrid and drags along the right edge,
 * where the fast-scroll thumb is expected. A drag from the top to the bottom must scroll the grid
 * so its last items fill the view. A drag back to the top must return it to the first item. Both
 * checks read firstVisibleItemIndex from the LazyGridState captured in the composition.
 */
package fenvidex.presentation.core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerticalFastScrollerTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun draggingTheThumbScrollsTheGridToTheEndAndBack() {
        lateinit var state: LazyGridState
        rule.setContent {
            state = rememberLazyGridState()
            FastScrollLazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier,
                state = state,
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // 90 items of 100 dp in 3 columns make 30 rows, far taller than the screen.
                items(90) { Text("item $it", Modifier.height(100.dp)) }
            }
        }
        // The number of items on screen after the first layout fixes the end position. For
        // example, 24 visible items give 90 − 24 = 66.
        val visible = state.layoutInfo.visibleItemsInfo.size
        rule.onRoot().performTouchInput {
            // x = right − 2 keeps the drag on the thumb at the edge. The drag runs from near the
            // top to the bottom over 500 ms.
            swipe(Offset(right - 2f, 20f), Offset(right - 2f, bottom - 1f), 500)
        }
        rule.waitForIdle()
        // waitForIdle lets the scroll settle before the index is read.
        assertEquals(90 - visible, state.firstVisibleItemIndex)

        rule.onRoot().performTouchInput {
            // Starting 20 px above the bottom catches the thumb where the first drag left it.
            // Dragging it to y = 0 scrolls back to item 0.
            swipe(Offset(right - 2f, bottom - 20f), Offset(right - 2f, 0f), 500)
        }
        rule.waitForIdle()
        assertEquals(0, state.firstVisibleItemIndex)
    }
}
