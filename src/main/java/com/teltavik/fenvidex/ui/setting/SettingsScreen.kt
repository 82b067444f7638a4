/*
 * Presents the app settings as one screen whose current section lives in Compose state. When no
 * section is chosen, it lists every Section entry; picking one swaps the body for that section's
 * widgets, built from the shared preference widgets and the injected preference holders. Back from
 * a chosen section returns to the list only when the screen was opened from the More tab;
 * otherwise back leaves the screen. Some choices also act at once: speech settings reach the
 * TextToSpeech engine, and interval changes reschedule the library update or backup jobs.
 */
package com.teltavik.fenvidex.ui.setting

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.backup.BackupCreateJob
import com.teltavik.fenvidex.data.library.LibraryUpdateJob
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.ui.reader.TextToSpeechReader
import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import com.teltavik.presentation.components.AppBar
import fenvidex.domain.backup.service.BackupPreferences
import fenvidex.domain.download.service.DownloadPreferences
import fenvidex.domain.library.service.LibraryPreferences
import fenvidex.presentation.core.components.material.Scaffold
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The settings: from the More tab's settings entry ([isFromMoreTab]) a list of sections, otherwise
 * straight into the reader's appearance, or into data and storage when [toDataAndStorage].
 */
class SettingsScreen(
    private val isFromMoreTab: Boolean,
    private val toDataAndStorage: Boolean,
) : Screen {

    /**
     * Declaration order is the order of the list shown; title is a string resource used for both
     * the list row and the app bar.
     */
    enum class Section(val title: Int) {
        APPEARANCE(R.string.label_appearance),
        LIBRARY(R.string.pref_category_library),
        DOWNLOADS(R.string.pref_category_downloads),
        DATA_AND_STORAGE(R.string.label_data_storage),
        NETWORK(R.string.pref_category_network),
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // toDataAndStorage takes precedence over isFromMoreTab: from the More tab it opens data
        // and storage when asked, otherwise the list, and outside the More tab without that flag
        // it opens appearance.
        var section by remember {
            mutableStateOf(
                when {
                    toDataAndStorage -> Section.DATA_AND_STORAGE
                    isFromMoreTab -> null
                    else -> Section.APPEARANCE
                },
            )
        }
        // Used by the app bar's up arrow; a section opened directly, not from the More tab's list,
        // pops the whole screen.
        val back = { if (isFromMoreTab && section != null) section = null else navigator.pop() }
        // System back is intercepted only while a section is shown inside the More-tab list;
        // otherwise it goes to the navigator.
        BackHandler(enabled = isFromMoreTab && section != null) { section = null }

        Scaffold(
            topBar = {
                AppBar(
                    title = { Text(stringResource(section?.title ?: R.string.label_settings)) },
                    navigateUp = { back() },
                )
            },
        ) { contentPadding ->
            Column(modifier = Modifier.padding(contentPadding).verticalScroll(rememberScrollState())) {
                when (section) {
                    // Tapping a row only sets the state; the when block then recomposes with that
                    // section.
                    null -> Section.entries.forEach { SettingsItem(stringResource(it.title)) { section = it } }
                    Section.APPEARANCE -> AppearanceSettings()
                    Section.LIBRARY -> LibrarySettings()
                    // The downloads and network sections each offer a single editable text
                    // preference.
                    Section.DOWNLOADS -> TextPreference(
                        stringResource(R.string.pref_download_directory),
                        Injekt.get<DownloadPreferences>().downloadsDirectory(),
                    )
                    Section.DATA_AND_STORAGE -> DataAndStorageSettings()
                    Section.NETWORK -> TextPreference(
                        stringResource(R.string.pref_user_agent_string),
                        Injekt.get<NetworkPreferences>().defaultUserAgent(),
                    )
                }
            }
        }
    }

    @Composable
    private fun AppearanceSettings() {
        // Injected objects are remembered so that recomposition does not look them up again.
        val preferences = remember { Injekt.get<ReaderPreferences>() }
        val store = preferences.preferenceStore
        val ttsReader = remember { Injekt.get<TextToSpeechReader>() }
        // Voice names are read once; a null voice list gives an empty menu.
        val voices = remember { ttsReader.voices.orEmpty().map { it.name } }
        SliderPreference(stringResource(R.string.pref_text_size), preferences.webtoonTextSize(), 8..32)
        // The stored value is the label's index in the string array, as built by entries.
        ListPreference(stringResource(R.string.pref_text_color), store.getInt("pref_text_color", 0), entries(R.array.text_colors))
        ListPreference(
            stringResource(R.string.pref_reader_background),
            store.getInt("pref_reader_background_webtoon_mode", 0),
            entries(R.array.reader_backgrounds),
        )
        ListPreference(stringResource(R.string.pref_font), store.getInt("pref_font", 0), entries(R.array.reader_fonts))
        ListPreference(stringResource(R.string.pref_text_alignment), preferences.webtoonTextAlignement(), entries(R.array.text_alignments))
        SliderPreference(stringResource(R.string.pref_paragraph_spacing), preferences.webtoonParagraphSpacing(), 0..10)
        SliderPreference(stringResource(R.string.pref_side_padding), preferences.webtoonSidePadding(), 0..25)
        ListPreference(stringResource(R.string.pref_reader_theme), preferences.readerTheme(), entries(R.array.reader_themes))
        // The reader's engine takes the speech settings at once, as the reader's own settings do
        SliderPreference(stringResource(R.string.pref_tts_speed), store.getInt("tts_speed", 10), 1..30) {
            // Stored in tenths, as in the reader's dialog: 15 sets a rate of 1.5.
            ttsReader.textToSpeech.setSpeechRate(it / 10F)
        }
        SliderPreference(stringResource(R.string.pref_tts_pitch), store.getInt("tts_pitch", 10), 1..30) {
            ttsReader.textToSpeech.setPitch(it / 10F)
        }
        // Each voice name is both value and label; the callback finds the voice again by name and
        // leaves the engine unchanged when none matches.
        ListPreference(stringResource(R.string.pref_tts_voice), store.getString("tts_voice", ""), voices.map { it to it }) { name ->
            ttsReader.voices?.firstOrNull { it.name == name }?.let { ttsReader.textToSpeech.voice = it }
        }
    }

    @Composable
    private fun LibrarySettings() {
        val context = LocalContext.current
        val preferences = remember { Injekt.get<LibraryPreferences>() }
        ListPreference(
            stringResource(R.string.pref_library_update_interval),
            preferences.autoUpdateInterval(),
            intervals(),
        ) { LibraryUpdateJob.setupTask(context, it) }
    }

    @Composable
    private fun DataAndStorageSettings() {
        val context = LocalContext.current
        // The model outlives recompositions and starts counting the cache when it is first made.
        val screenModel = rememberScreenModel { DataAndStorageScreenModel(context) }
        val cached by screenModel.cachedChapters.collectAsState()
        val preferences = remember { Injekt.get<BackupPreferences>() }
        SettingsItem(stringResource(R.string.pref_create_backup)) { screenModel.createBackup() }
        TextPreference(stringResource(R.string.pref_backup_directory), preferences.backupsDirectory())
        // Besides storing the hours, reschedules the backup job; 0 is shown as never.
        ListPreference(stringResource(R.string.pref_backup_interval), preferences.backupInterval(), intervals()) {
            BackupCreateJob.setupTask(context, it)
        }
        // The subtitle shows the cached chapter count, which refreshes after the cache is cleared.
        SettingsItem(
            stringResource(R.string.pref_clear_chapter_cache),
            stringResource(R.string.used_cache, cached),
        ) { screenModel.clearCache() }
    }

    /**
     * Pairs each label with its index, so the stored int is the label's position in the string
     * array.
     */
    @Composable
    private fun entries(array: Int) = stringArrayResource(array).mapIndexed { index, label -> index to label }

    @Composable
    private fun intervals() = listOf(0, 6, 12, 24, 48, 168).map {
        it to if (it == 0) stringResource(R.string.update_never) else stringResource(R.string.update_hours, it)
    }
}
