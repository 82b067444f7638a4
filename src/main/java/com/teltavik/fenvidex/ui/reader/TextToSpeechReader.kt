package com.teltavik.fenvidex.ui.reader

import android.app.Application
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Locale

/**
 * Wraps a TextToSpeech engine whose saved settings are applied only once the engine's asynchronous
 * init callback succeeds.
 */
class TextToSpeechReader(application: Application) {

    private val readerPreferences: ReaderPreferences = Injekt.get()

    private val mutableIsTTSPlaying: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isTTSPlaying: StateFlow<Boolean> = mutableIsTTSPlaying.asStateFlow()

    lateinit var textToSpeech: TextToSpeech

    /**
     * The init listener reads textToSpeech, relying on the constructor having assigned it before the
     * callback runs.
     */
    init {
        textToSpeech = TextToSpeech(application) { status ->
            if (status != TextToSpeech.ERROR) {
                textToSpeech.language = Locale.getDefault()
                textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onDone(utteranceId: String) {
                        // Each event re-reads isSpeaking instead of setting a fixed true or false.
                        mutableIsTTSPlaying.value = textToSpeech.isSpeaking
                    }
                    override fun onError(utteranceId: String) {
                        mutableIsTTSPlaying.value = textToSpeech.isSpeaking
                    }
                    override fun onStart(utteranceId: String) {
                        mutableIsTTSPlaying.value = textToSpeech.isSpeaking
                    }
                    override fun onStop(utteranceId: String, interrupted: Boolean) {
                        mutableIsTTSPlaying.value = textToSpeech.isSpeaking
                    }
                })
                // Speed and pitch are stored in tenths: the default 10 gives 1.0, and 15 would
                // give 1.5.
                val speed = readerPreferences.preferenceStore.getInt("tts_speed", 10).get()
                val pitch = readerPreferences.preferenceStore.getInt("tts_pitch", 10).get()
                val name = readerPreferences.preferenceStore.getString("tts_voice", "").get()
                if (textToSpeech.isSpeaking) {
                    textToSpeech.stop()
                }
                textToSpeech.setPitch(pitch / 10F)
                if (textToSpeech.isSpeaking) {
                    textToSpeech.stop()
                }
                textToSpeech.setSpeechRate(speed / 10F)
                // The voice changes only on an exact name match; if several voices share the name,
                // the last one wins. An engine that lists no voices keeps its own.
                textToSpeech.voices?.forEach {
                    if (it.name == name) {
                        if (textToSpeech.isSpeaking) {
                            textToSpeech.stop()
                        }
                        textToSpeech.voice = it
                    }
                }
            }
        }
    }

    /**
     * Sorted by name for a stable order; a new list is built on every read, and it is null when
     * the engine returns none.
     */
    val voices: List<Voice>?
        get() {
            return textToSpeech.voices?.sortedBy { voice -> voice.name }
        }

    /**
     * utteranceId is the id passed to the progress callbacks; flush drops current and queued
     * speech, otherwise the text is appended to the queue.
     */
    fun speakSpeech(text: String, utteranceId: String, flush: Boolean) {
        if (flush) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
        } else {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId)
        }
    }

}
