/*
 * Activity that hosts the reader. onCreate inflates the binding, puts the WebtoonViewer's recycler
 * into its container, and wires the toolbar actions and two Compose hosts. It then starts
 * coroutines following ReaderViewModel state, and finally asks the model to load the novel and
 * chapter from the intent. Chapter changes flow from the model's state into the toolbar title and
 * viewer, while onParagraphUpdated and setMenuVisibility forward to the model. Text-to-speech is
 * tracked by a local flag that a second tap, a chapter change, the end of playback and destruction
 * reset.
 */
package com.teltavik.fenvidex.ui.reader

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Html
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.databinding.ReaderActivityBinding
import com.teltavik.fenvidex.ui.reader.model.ReaderChapter
import com.teltavik.fenvidex.ui.reader.setting.ReaderSettingsDialog
import com.teltavik.fenvidex.ui.reader.viewer.webtoon.WebtoonViewer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Shows a chapter's text in the webtoon viewer, with the reader menu, its settings and text-to-speech.
 */
class ReaderActivity : ComponentActivity() {

    companion object {
        private const val MANGA_KEY = "manga"
        private const val CHAPTER_KEY = "chapter"

        /**
         * Ids go in as nullable Longs; getLongExtra reads a missing one back as -1.
         */
        fun newIntent(context: Context, mangaId: Long?, chapterId: Long?): Intent {
            return Intent(context, ReaderActivity::class.java).apply {
                putExtra(MANGA_KEY, mangaId)
                putExtra(CHAPTER_KEY, chapterId)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    lateinit var binding: ReaderActivityBinding
        private set

    /**
     * viewModels() scopes the model to this activity, so it outlives configuration changes such as
     * the rotation toggle below.
     */
    val viewModel: ReaderViewModel by viewModels()

    lateinit var viewer: WebtoonViewer
        private set

    private val ttsReader: TextToSpeechReader = Injekt.get()

    /**
     * Set once speech is queued and cleared when the engine reports it stopped; decides whether
     * the TTS button starts or stops speech.
     */
    private var ttsSpeaking = false

    /**
     * Compose state, so setting it from a View click listener recomposes dialogRoot.
     */
    private var settingsVisible by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        viewer = WebtoonViewer(this)
        binding.viewerContainer.addView(viewer.recycler)

        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.actionTts.setOnClickListener { toggleTextToSpeech() }
        binding.actionSettings.setOnClickListener { settingsVisible = true }
        // Toggles only between landscape and portrait; any other requested orientation, such as
        // unspecified, goes to landscape.
        binding.actionRotation.setOnClickListener {
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        binding.readerNav.setContent {
            MaterialTheme {
                // Null until the flow emits, which leaves both buttons disabled.
                val chapters by viewModel.state.map { it.viewerChapters }.collectAsState(null)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    TextButton(onClick = viewModel::loadPreviousChapter, enabled = chapters?.prevChapter != null) {
                        Text(stringResource(R.string.action_previous_chapter))
                    }
                    TextButton(onClick = viewModel::loadNextChapter, enabled = chapters?.nextChapter != null) {
                        Text(stringResource(R.string.action_next_chapter))
                    }
                }
            }
        }
        binding.dialogRoot.setContent {
            MaterialTheme {
                // The dialog closes by clearing settingsVisible from its dismiss callback.
                if (settingsVisible) ReaderSettingsDialog(ttsReader) { settingsVisible = false }
            }
        }

        lifecycleScope.launch {
            // Only a change of the current chapter passes distinctUntilChanged. Speech for the old
            // chapter is stopped before the title and viewer switch.
            viewModel.state.map { it.viewerChapters?.currChapter }.filterNotNull().distinctUntilChanged().collect {
                stopTextToSpeech()
                binding.toolbar.title = it.chapter.name
                // Reads the latest full state rather than the mapped value, so the viewer gets
                // prev and next along with the current chapter.
                viewer.setChapters(viewModel.state.value.viewerChapters!!)
            }
        }
        // Only false emissions reset the flag; true leaves it as toggleTextToSpeech set it.
        lifecycleScope.launch {
            // the engine has spoken the whole queue
            ttsReader.isTTSPlaying.collect { if (!it) ttsSpeaking = false }
        }
        lifecycleScope.launch {
            // readerMenu is touched only when menuVisible flips.
            viewModel.state.map { it.menuVisible }.distinctUntilChanged().collect {
                binding.readerMenu.isVisible = it
            }
        }
        // Started after the collectors above. A failed load, such as a chapter id not among the
        // novel's chapters, finishes the activity.
        lifecycleScope.launch {
            try {
                viewModel.init(intent.getLongExtra(MANGA_KEY, -1), intent.getLongExtra(CHAPTER_KEY, -1))
            } catch (e: Exception) {
                finish()
            }
        }
    }

    override fun onPause() {
        // Each pause charges the time since the last save to the current chapter's history.
        viewModel.saveReadingTime()
        super.onPause()
    }

    override fun onDestroy() {
        // Speech stops before the viewer is released.
        stopTextToSpeech()
        viewer.destroy()
        super.onDestroy()
    }

    fun hideMenu() {
        setMenuVisibility(false)
    }

    /**
     * Visibility lives in the model's state; the collector in onCreate applies it to readerMenu.
     */
    fun setMenuVisibility(visible: Boolean, animate: Boolean = true) {
        viewModel.showMenus(visible)
    }

    fun onParagraphUpdated(chapter: ReaderChapter) {
        viewModel.onParagraphUpdated(chapter)
    }

    /**
     * Speaks the current chapter's paragraphs from the last read one; a second tap stops it.
     */
    private fun toggleTextToSpeech() {
        if (ttsSpeaking) {
            stopTextToSpeech()
            return
        }
        val chapter = viewModel.state.value.viewerChapters?.currChapter ?: return
        // A negative index starts at the first paragraph.
        val start = chapter.lastReadElementIndex.coerceAtLeast(0)
        // Each paragraph's HTML is reduced to plain text and queued with its absolute index as the
        // utterance id, e.g. start 5 gives "5", "6" and so on. Only the first call passes true.
        chapter.contentList.drop(start).forEachIndexed { index, paragraph ->
            val text = Html.fromHtml(paragraph, Html.FROM_HTML_MODE_LEGACY).toString()
            ttsReader.speakSpeech(text, "${start + index}", index == 0)
        }
        // Set after queuing; the isTTSPlaying collector clears it when playback ends.
        ttsSpeaking = true
    }

    private fun stopTextToSpeech() {
        // The engine is stopped only when this activity has started speech.
        if (ttsSpeaking) ttsReader.textToSpeech.stop()
        ttsSpeaking = false
    }
}
