package fenvidex.presentation.core.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import fenvidex.core.preference.Preference

/**
 * The preference's value as Compose state: its stored value at first, then every value set.
 */
@Composable
fun <T> Preference<T>.collectAsState(): State<T> {
    val flow = remember(this) { asFlow() }
    return flow.collectAsState(initial = get())
}
