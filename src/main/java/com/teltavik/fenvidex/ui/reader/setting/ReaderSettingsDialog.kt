/*
 * Shows a scrollable dialog of reader and speech settings in which each control writes its
 * preference the moment it changes, so the dialog has an empty confirm button. Two local helpers
 * build the controls: Choices is a row of chips whose index is the stored int, and Steps is a
 * slider over an int range. Each control keeps its own remembered copy of the value, read once
 * from the preference, and redraws from that copy rather than by observing the store. Speech rate,
 * pitch and voice are also pushed straight into the reader's TextToSpeech engine, so they apply at
 * once.
 */
package com.teltavik.fenvidex.ui.reader.setting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.reader.TextToSpeechReader
import fenvidex.core.preference.Preference
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The reader's settings: text, colours and speech.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReaderSettingsDialog(ttsReader: TextToSpeechReader, onDismissRequest: () -> Unit) {
    // Looked up once per dialog; its store is used directly for keys that have no accessor of
    // their own.
    val preferences = remember { Injekt.get<ReaderPreferences>() }
    val store = preferences.preferenceStore

    @Composable
    fun Choices(titleRes: Int, preference: Preference<Int>, labels: List<String>) {
        // Seeded from the stored value on first composition only; afterwards the chip selection
        // follows this copy, which each click updates together with the preference.
        var value by remember { mutableIntStateOf(preference.get()) }
        Text(stringResource(titleRes))
        FlowRow {
            // The chip's index is what gets stored, so labels must keep the order of the stored
            // values, e.g. TextAlignment.entries gives Left as 0 up to Justify as 3.
            labels.forEachIndexed { index, label ->
                FilterChip(
                    selected = value == index,
                    onClick = {
                        value = index
                        preference.set(index)
                    },
                    label = { Text(label) },
                )
            }
        }
    }

    @Composable
    fun Steps(titleRes: Int, preference: Preference<Int>, range: IntRange, onChanged: (Int) -> Unit = {}) {
        var value by remember { mutableIntStateOf(preference.get()) }
        Text(stringResource(titleRes) + ": $value")
        // steps counts the stops between the two ends, so 8..30 gives 30 - 8 - 1 = 21 inner stops,
        // one for each integer.
        Slider(
            value = value.toFloat(),
            onValueChange = {
                value = it.toInt()
                preference.set(value)
                onChanged(value)
            },
            valueRange = range.first.toFloat()..range.last.toFloat(),
            steps = range.last - range.first - 1,
        )
    }

    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Steps(R.string.pref_text_size, preferences.webtoonTextSize(), 8..30)
                Choices(R.string.pref_text_alignment, preferences.webtoonTextAlignement(), TextAlignment.entries.map { it.name })
                // Chip i stores i, which matches each TextFont's prefValue because those values
                // follow declaration order.
                Choices(R.string.pref_font, store.getInt("pref_font", 0), TextFont.entries.map { it.familyFontName })
                Choices(R.string.pref_background, store.getInt("pref_reader_background_webtoon_mode", 0), listOf("1", "2", "3", "4"))
                Choices(R.string.pref_text_color, store.getInt("pref_text_color", 0), listOf("A", "1", "2", "3", "4", "5"))
                // Stored in tenths: the default 10 gives rate 1.0, and the range 1..30 maps to 0.1
                // to 3.0.
                Steps(R.string.pref_tts_speed, store.getInt("tts_speed", 10), 1..30) { ttsReader.textToSpeech.setSpeechRate(it / 10F) }
                Steps(R.string.pref_tts_pitch, store.getInt("tts_pitch", 10), 1..30) { ttsReader.textToSpeech.setPitch(it / 10F) }
                // Remembered so the same Preference object is reused across recompositions, while
                // voiceName holds the name shown as selected.
                val voice = remember { store.getString("tts_voice", "") }
                var voiceName by remember { mutableStateOf(voice.get()) }
                Text(stringResource(R.string.pref_tts_voice))
                FlowRow {
                    // A null voice list shows no chips; a pick stores the voice's name and sets
                    // the voice on the engine.
                    ttsReader.voices.orEmpty().forEach {
                        FilterChip(
                            selected = it.name == voiceName,
                            onClick = {
                                voiceName = it.name
                                voice.set(it.name)
                                ttsReader.textToSpeech.voice = it
                            },
                            label = { Text(it.name) },
                        )
                    }
                }
            }
        },
    )
}
