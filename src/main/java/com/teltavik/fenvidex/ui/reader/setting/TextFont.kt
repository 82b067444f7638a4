package com.teltavik.fenvidex.ui.reader.setting

/**
 * Fonts of the reader, by the value of pref_font. Arial and Times New Roman are the system's own,
 * the others are loaded from res/font.
 */
enum class TextFont(
    val prefValue: Int,
    val familyFontName: String,
    val familyFontSrc: String,
) {
    Calibri(0, "calibri", "file:///android_res/font/calibri.ttf"),
    OpenSans(1, "open_sans", "file:///android_res/font/open_sans.ttf"),
    Roboto(2, "roboto", "file:///android_res/font/roboto.ttf"),
    PtSans(3, "ptsans", "file:///android_res/font/ptsans.ttf"),
    Arial(4, "Arial", ""),
    TimesNewRoman(5, "Times New Roman", ""),
}
