/*
 * Adapts BaseBrowseItem to a source: each slot receives the Source, and content also receives the
 * language name or null.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fenvidex.domain.source.model.Source
import java.util.Locale

/**
 * A source's row: its icon, its name with, when [showLanguageInContent], its language under it, and
 * [action] at the end.
 */
@Composable
fun BaseSourceItem(
    source: Source,
    modifier: Modifier = Modifier,
    showLanguageInContent: Boolean = true,
    onClickItem: () -> Unit = {},
    icon: @Composable RowScope.(Source) -> Unit = ComposableSingletonsBaseSourceItemKt.defaultIcon,
    action: @Composable RowScope.(Source) -> Unit = ComposableSingletonsBaseSourceItemKt.defaultAction,
    content: @Composable RowScope.(Source, String?) -> Unit = ComposableSingletonsBaseSourceItemKt.defaultContent,
) {
    // The display name uses the default locale, so "ja" gives "Japanese" on an English device;
    // with showLanguageInContent false it becomes null.
    val lang = Locale.forLanguageTag(source.lang).displayName.takeIf { showLanguageInContent }
    // Each slot is wrapped in a lambda so BaseBrowseItem's parameterless slots pass source on.
    BaseBrowseItem(
        modifier = modifier,
        onClickItem = onClickItem,
        icon = { icon(source) },
        action = { action(source) },
        content = { content(source, lang) },
    )
}
