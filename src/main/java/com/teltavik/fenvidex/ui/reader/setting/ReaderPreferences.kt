package com.teltavik.fenvidex.ui.reader.setting

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore

class ReaderPreferences(
    val preferenceStore: PreferenceStore,
) {

    fun webtoonSidePadding(): Preference<Int> = preferenceStore.getInt("webtoon_side_padding", 0)

    fun readerTheme(): Preference<Int> = preferenceStore.getInt("pref_reader_theme_key", 0)

    fun webtoonTextSize(): Preference<Int> = preferenceStore.getInt("webtoon_text_size", 12)

    fun webtoonTextAlignement(): Preference<Int> = preferenceStore.getInt("webtoon_text_alignement", 0)

    fun webtoonParagraphSpacing(): Preference<Int> = preferenceStore.getInt("webtoon_paragraph_spacing", 1)
}
