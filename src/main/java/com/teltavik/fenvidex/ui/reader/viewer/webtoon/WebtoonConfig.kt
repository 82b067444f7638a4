/*
 * Holds the webtoon reader's layout and text settings as plain fields, each kept in step with a
 * stored preference through register calls in the init block. Each first lambda stores the new
 * value, and the second reports the change through propertyChangedListener: the background entry
 * passes true and the others pass false. Theme changes go to a separate themeChangedListener
 * instead. The text color depends on the background, so the background preference is registered
 * before the text color preference.
 */
package com.teltavik.fenvidex.ui.reader.viewer.webtoon

import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import com.teltavik.fenvidex.ui.reader.viewer.ViewerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class WebtoonConfig(
    readerPreferences: ReaderPreferences = Injekt.get(),
    scope: CoroutineScope,
) : ViewerConfig(readerPreferences, scope) {

    /**
     * Invoked only for theme values emitted after the first one, collected in the scope passed to
     * the constructor.
     */
    var themeChangedListener: (() -> Unit)? = null

    var defaultBackground = 0

    /**
     * Assigned only by the font preference setter, so reading it before that setter runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fontFamilyName: String

    var sidePadding = 0

    var textColor = 0

    var textSize = 0

    var textAlignement = 0

    var paragraphSpacing = 0

    init {
        readerPreferences.webtoonSidePadding()
            .register({ sidePadding = it }, { propertyChangedListener?.invoke(false) })

        readerPreferences.preferenceStore.getInt("pref_reader_background_webtoon_mode", 0)
            .register(
                {
                    defaultBackground = loadDefaultBackground(it)

                    // the text color only follows the background while no explicit color is chosen
                    if (readerPreferences.preferenceStore.getInt("pref_text_color", 0).get() == 0) {
                        // Picks 2131100426 only when defaultBackground is 2131100457, and
                        // 2131100457 for every other background, the same rule as value 0 in
                        // loadTextColor.
                        textColor = if (defaultBackground != 2131100415 && defaultBackground == 2131100457) {
                            2131100426
                        } else {
                            2131100457
                        }
                    }
                },
                { propertyChangedListener?.invoke(true) },
            )

        // drop(1) discards the first emitted value, so the listener fires only on later theme
        // changes.
        readerPreferences.readerTheme().asFlow().drop(1)
            .onEach {
                themeChangedListener?.invoke()
            }
            .launchIn(scope)

        readerPreferences.preferenceStore.getInt("pref_font", 0)
            .register(
                {
                    // Values 1 to 5 map to named fonts, while 0 and any unlisted value fall back
                    // to calibri.
                    fontFamilyName = when (it) {
                        1 -> "open_sans"
                        2 -> "roboto"
                        3 -> "ptsans"
                        4 -> "Arial"
                        5 -> "Times New Roman"
                        else -> "calibri"
                    }
                },
                { propertyChangedListener?.invoke(false) },
            )

        // This setter overwrites any color chosen by the background setter, and with value 0
        // loadTextColor applies the same background-based rule again.
        readerPreferences.preferenceStore.getInt("pref_text_color", 0)
            .register({ textColor = loadTextColor(it) }, { propertyChangedListener?.invoke(false) })

        readerPreferences.webtoonTextSize()
            .register({ textSize = it }, { propertyChangedListener?.invoke(false) })

        readerPreferences.webtoonTextAlignement()
            .register({ textAlignement = it }, { propertyChangedListener?.invoke(false) })

        readerPreferences.webtoonParagraphSpacing()
            .register({ paragraphSpacing = it }, { propertyChangedListener?.invoke(false) })
    }

    // Mode 3 follows the automatic background color when one is provided
    fun loadDefaultBackground(prefValue: Int) = when (prefValue) {
        0 -> 2131100457
        2 -> 2131100557
        // If automaticBackgroundColor is null or yields null, mode 3 falls back to the same value
        // as unknown modes.
        3 -> automaticBackgroundColor?.invoke() ?: 2131100415
        else -> 2131100415
    }

    // Value 0 picks a text color matching the current background
    fun loadTextColor(prefValue: Int) = when (prefValue) {
        // Reads the current defaultBackground, so a call made before the background setter runs
        // sees 0 and yields 2131100457. Unlisted values such as 2 also give 2131100457.
        0 -> if (defaultBackground != 2131100415 && defaultBackground == 2131100457) 2131100426 else 2131100457
        1 -> 2131100415
        3 -> 2131100666
        4 -> 2131100425
        5 -> 2131100567
        else -> 2131100457
    }
}
