package com.teltavik.fenvidex.ui.reader.setting

/**
 * Text alignments of the reader; the name is the CSS text-align value, the ordinal the stored one.
 */
enum class TextAlignment {
    Left,
    Center,
    Right,
    Justify,
}
