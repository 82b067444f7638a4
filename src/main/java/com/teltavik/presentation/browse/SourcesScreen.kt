/*
 * Draws the Browse sources list from a flat list of SourceUiModel lines that arrives already
 * ordered; this code does no grouping of its own and only renders headers and source rows as they
 * come. Source rows reuse BaseSourceItem, with a Latest button only for sources that support it
 * and a pin button whose look follows source.pin. languageName maps "all" to a string resource and
 * any other tag to Locale's display name in the default locale, so "ja" reads "Japanese" on an
 * English device.
 */
package com.teltavik.presentation.browse

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.presentation.browse.components.BaseSourceItem
import fenvidex.domain.source.interactor.GetRemoteManga
import fenvidex.domain.source.model.Source
import fenvidex.presentation.core.components.material.padding
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.LoadingScreen
import java.util.Locale

/**
 * One line of the sources list: a language's header (null for the pinned sources), or a source.
 */
sealed interface SourceUiModel {
    data class Header(val language: String?) : SourceUiModel
    data class Item(val source: Source) : SourceUiModel
}

/**
 * The enabled sources under their headers, or a spinner while [items] is null. A tap on a source
 * opens its popular list, its latest button the latest one.
 */
@Composable
fun SourcesScreen(
    items: List<SourceUiModel>?,
    contentPadding: PaddingValues,
    onClickItem: (Source, String) -> Unit,
    onClickPin: (Source) -> Unit,
) {
    // There are three states: null before the caller has the list, empty, and filled.
    when {
        items == null -> LoadingScreen()
        // Only the empty screen gets contentPadding; the loading screen does not.
        items.isEmpty() -> EmptyScreen(R.string.empty_screen, modifier = Modifier.padding(contentPadding))
        else -> LazyColumn(contentPadding = contentPadding) {
            // The banner comes first, above every header, and appears only when the list is
            // non-empty.
            item(content = ComposableSingletonsSourcesScreenKt.bannerAd)
            // Rows carry no key, so Compose tracks them by position.
            items(items) { model ->
                when (model) {
                    is SourceUiModel.Header -> Text(
                        text = model.language?.let { languageName(it) } ?: stringResource(R.string.pinned_sources),
                        modifier = Modifier.padding(MaterialTheme.padding.medium, MaterialTheme.padding.small),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    is SourceUiModel.Item -> SourceItem(model.source, onClickItem, onClickPin)
                }
            }
        }
    }
}

@Composable
private fun SourceItem(
    source: Source,
    onClickItem: (Source, String) -> Unit,
    onClickPin: (Source) -> Unit,
) {
    // The language is left out of the row because the header above already names it; a tap on the
    // row asks for the popular list.
    BaseSourceItem(
        source = source,
        showLanguageInContent = false,
        onClickItem = { onClickItem(source, GetRemoteManga.QUERY_POPULAR) },
        action = {
            if (source.supportsLatest) {
                // Shown only for sources whose supportsLatest is true; this button asks for the
                // latest list instead of the popular one.
                TextButton(
                    onClick = { onClickItem(source, GetRemoteManga.QUERY_LATEST) },
                    content = ComposableSingletonsSourcesScreenKt.latestText,
                )
            }
            IconButton(onClick = { onClickPin(source) }) {
                // Filled and in the primary colour when source.pin is true, outlined and muted
                // otherwise. The button only calls onClickPin and leaves any change of pin to the
                // caller.
                Icon(
                    imageVector = if (source.pin) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                    contentDescription = stringResource(R.string.action_pin),
                    tint = if (source.pin) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
    )
}

/**
 * The language's own name; "all" marks the sources of several languages.
 */
@Composable
internal fun languageName(lang: String): String =
    if (lang == "all") stringResource(R.string.all) else Locale.forLanguageTag(lang).displayName
