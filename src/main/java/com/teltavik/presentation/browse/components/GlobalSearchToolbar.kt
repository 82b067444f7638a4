/*
 * Shows the global search bar with a row of filter chips and a divider below it. The composable
 * holds no state: the query, the source filter and the results flag all come from the caller, and
 * each tap is only reported through a callback. A chip's selection changes only once the caller
 * passes a new value back in. The bar passes query edits and up navigation straight through to the
 * shared search toolbar.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreenModel.SourceFilter
import com.teltavik.presentation.components.SearchToolbar
import fenvidex.presentation.core.components.material.padding

/**
 * The search bar of global search with its chips: the pinned sources only or any source, and all
 * rows or only those with results.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalSearchToolbar(
    searchQuery: String?,
    onChangeSearchQuery: (String?) -> Unit,
    sourceFilter: SourceFilter,
    onChangeSearchFilter: (SourceFilter) -> Unit,
    onlyShowHasResults: Boolean,
    onToggleResults: () -> Unit,
    navigateUp: () -> Unit,
) {
    Column {
        SearchToolbar(
            searchQuery = searchQuery,
            onChangeSearchQuery = onChangeSearchQuery,
            navigateUp = navigateUp,
        )
        // With horizontalScroll the chips scroll sideways when the row is wider than the screen.
        // Without it they would be clipped.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.padding.small),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
        ) {
            // This chip is selected only when sourceFilter equals PinnedOnly, and the next chip
            // only when it equals All. Tapping a chip that is already selected still calls
            // onChangeSearchFilter, with the same value.
            FilterChip(
                selected = sourceFilter == SourceFilter.PinnedOnly,
                onClick = { onChangeSearchFilter(SourceFilter.PinnedOnly) },
                label = ComposableSingletonsGlobalSearchToolbarKt.pinnedOnlyLabel,
                leadingIcon = ComposableSingletonsGlobalSearchToolbarKt.pinnedOnlyIcon,
            )
            FilterChip(
                selected = sourceFilter == SourceFilter.All,
                onClick = { onChangeSearchFilter(SourceFilter.All) },
                label = ComposableSingletonsGlobalSearchToolbarKt.allSourcesLabel,
                leadingIcon = ComposableSingletonsGlobalSearchToolbarKt.allSourcesIcon,
            )
            // This chip shows as selected when onlyShowHasResults is false. A tap sends no value,
            // so the caller must flip the flag itself.
            FilterChip(
                selected = !onlyShowHasResults,
                onClick = onToggleResults,
                label = ComposableSingletonsGlobalSearchToolbarKt.allResultsLabel,
                leadingIcon = ComposableSingletonsGlobalSearchToolbarKt.allResultsIcon,
            )
        }
        HorizontalDivider()
    }
}
