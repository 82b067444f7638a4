/*
 * Supplies the default look of a wheel picker: a rounded band drawn behind the selected item, and
 * the text shown for each item.
 */
package fenvidex.presentation.core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object WheelPickerDefaults {

    /**
     * The band behind the selected item, [size] large.
     */
    @Composable
    fun Background(size: DpSize) {
        // An empty Surface, used only for its rounded shape and secondaryContainer color at the
        // size the caller gives.
        Surface(
            modifier = Modifier.size(size),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.secondaryContainer,
            content = {},
        )
    }

    /**
     * One item of the wheel.
     */
    @Composable
    fun Item(text: String) {
        // The Box gives the item no size or alignment of its own, so each item is only as large as
        // its text.
        Box {
            Text(text = text, style = MaterialTheme.typography.titleMedium)
        }
    }
}
