package com.teltavik.fenvidex.ui.reader.setting

import fenvidex.core.preference.PreferenceStore

class ReaderPreferences(
    val preferenceStore: PreferenceStore,
) {
    /**
     * Side padding of the text, in percent of the screen width.
     */
    fun webtoonSidePadding() = preferenceStore.getInt("pref_webtoon_side_padding", 0)

    fun readerTheme() = preferenceStore.getInt("pref_reader_theme", 1)

    /**
     * Text size, in points.
     */
    fun webtoonTextSize() = preferenceStore.getInt("pref_webtoon_text_size", 14)

    /**
     * Ordinal of [TextAlignment].
     */
    fun webtoonTextAlignement() = preferenceStore.getInt("pref_webtoon_text_alignment", TextAlignment.Left.ordinal)

    fun webtoonParagraphSpacing() = preferenceStore.getInt("pref_webtoon_paragraph_spacing", 1)
}
