/*
 * Returns a fresh TextToSpeechReader built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.ui.reader.TextToSpeechReader

internal class TextToSpeechReaderFactory(private val module: AppModule) : Function0<TextToSpeechReader> {
    override fun invoke(): TextToSpeechReader {
        return TextToSpeechReader(module.app)
    }
}
