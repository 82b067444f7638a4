/*
 * Lays out global search as one lazy list with an entry per source, in the map's iteration order.
 * Each entry is a GlobalSearchResultItem header whose body depends on that source's
 * SearchItemResult, and header taps and card taps go to separate callbacks.
 */
package com.teltavik.presentation.browse

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreenModel.SearchItemResult
import com.teltavik.presentation.browse.components.GlobalSearchCardRow
import com.teltavik.presentation.browse.components.GlobalSearchLoadingResultItem
import com.teltavik.presentation.browse.components.GlobalSearchMessageResultItem
import com.teltavik.presentation.browse.components.GlobalSearchResultItem
import fenvidex.domain.source.model.Source

/**
 * One row per source searched: a spinner while it answers, then its matches, "no results" or its
 * error.
 */
@Composable
fun GlobalSearchContent(
    items: Map<Source, SearchItemResult>,
    contentPadding: PaddingValues,
    onClickSource: (Source) -> Unit,
    onClickItem: (Source, SManga) -> Unit,
) {
    LazyColumn(contentPadding = contentPadding) {
        // Entries are keyed by source.id, and a LazyColumn rejects duplicate keys, so the ids must
        // be unique across the map.
        items.forEach { (source, result) ->
            item(key = source.id) {
                GlobalSearchResultItem(
                    title = source.name,
                    subtitle = languageName(source.lang),
                    onClick = { onClickSource(source) },
                ) {
                    // When a search fails, its throwable's message is shown, or the result's own
                    // string form when that message is null.
                    when (result) {
                        SearchItemResult.Loading -> GlobalSearchLoadingResultItem()
                        is SearchItemResult.Error -> GlobalSearchMessageResultItem(result.throwable.message ?: "$result")
                        is SearchItemResult.Success -> if (result.result.isEmpty()) {
                            // A successful search with no matches shows a text line instead of an
                            // empty card row.
                            GlobalSearchMessageResultItem(stringResource(R.string.no_results_found))
                        } else {
                            // A card tap reports the source along with the tapped novel.
                            GlobalSearchCardRow(result.result) { onClickItem(source, it) }
                        }
                    }
                }
            }
        }
    }
}
