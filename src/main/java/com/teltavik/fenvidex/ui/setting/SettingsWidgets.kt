/*
 * Supplies the shared rows of the settings screens, each bound directly to a Preference. The
 * slider, list and text widgets observe their preference as state and write to it on every change,
 * so the value shown follows the store rather than a local copy. The optional onChange hooks run
 * after the write. SettingsItem is the plain clickable row, and the list menu reuses it for its
 * title and current label.
 */
package com.teltavik.fenvidex.ui.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fenvidex.core.preference.Preference
import fenvidex.presentation.core.util.collectAsState
import kotlin.math.roundToInt

/**
 * Full width with the same inner padding on every row; since it comes after clickable, the padded
 * area is tappable too.
 */
private val itemPadding = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)

@Composable
internal fun SettingsItem(title: String, subtitle: String? = null, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable(onClick = onClick).then(itemPadding)) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        if (subtitle != null) {
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * A slider over [range] for an int preference; [onChange] runs after it is set.
 */
@Composable
internal fun SliderPreference(title: String, preference: Preference<Int>, range: IntRange, onChange: (Int) -> Unit = {}) {
    // Observed so that the label and thumb move when the stored value changes; the slider's float
    // is rounded before storing, e.g. 12.6 stores 13.
    val value by preference.collectAsState()
    Column(modifier = itemPadding) {
        Text(text = "$title: $value", style = MaterialTheme.typography.titleMedium)
        Slider(
            value = value.toFloat(),
            onValueChange = {
                preference.set(it.roundToInt())
                onChange(it.roundToInt())
            },
            valueRange = range.first.toFloat()..range.last.toFloat(),
            steps = range.last - range.first - 1,
        )
    }
}

/**
 * A menu of [entries] (value to label) for a preference; [onChange] runs after it is set.
 */
@Composable
internal fun <T> ListPreference(
    title: String,
    preference: Preference<T>,
    entries: List<Pair<T, String>>,
    onChange: (T) -> Unit = {},
) {
    val value by preference.collectAsState()
    var expanded by remember { mutableStateOf(false) }
    Box {
        // Shows the label of the matching entry, or the raw value when no entry matches, e.g. a
        // stored 7 with four labels shows 7.
        SettingsItem(title, entries.firstOrNull { it.first == value }?.second ?: value.toString()) { expanded = true }
        // The menu is anchored in the Box with the row and closes after a pick or a tap outside.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            entries.forEach { (entry, label) ->
                DropdownMenuItem(
                    text = { Text(label) },
                    onClick = {
                        preference.set(entry)
                        onChange(entry)
                        expanded = false
                    },
                )
            }
        }
    }
}

@Composable
internal fun TextPreference(title: String, preference: Preference<String>) {
    // Every keystroke is written to the preference, and the field shows the stored value back.
    val value by preference.collectAsState()
    OutlinedTextField(
        value = value,
        onValueChange = { preference.set(it) },
        label = { Text(title) },
        modifier = itemPadding,
    )
}
