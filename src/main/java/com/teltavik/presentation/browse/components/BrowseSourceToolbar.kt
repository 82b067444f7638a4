/*
 * Builds a source listing's top bar on SearchToolbar. The title, search query, query changes and
 * navigateUp pass straight through, and a single action button reports display-mode taps.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ViewList
import androidx.compose.material.icons.outlined.ViewModule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.presentation.components.SearchToolbar

/**
 * The bar of a source's listing: the source's name, its search, and the switch between the
 * comfortable and the compact grid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseSourceToolbar(
    title: String,
    searchQuery: String?,
    onSearchQueryChange: (String?) -> Unit,
    compactGrid: Boolean,
    onToggleDisplayMode: () -> Unit,
    navigateUp: () -> Unit,
) {
    SearchToolbar(
        searchQuery = searchQuery,
        onChangeSearchQuery = onSearchQueryChange,
        titleContent = { Text(text = title) },
        navigateUp = navigateUp,
        actions = {
            IconButton(onClick = onToggleDisplayMode) {
                // The icon follows compactGrid: ViewModule when true, ViewList otherwise. The
                // button only calls onToggleDisplayMode, so the caller must flip compactGrid for
                // the icon to change.
                Icon(
                    imageVector = if (compactGrid) Icons.Outlined.ViewModule else Icons.AutoMirrored.Outlined.ViewList,
                    contentDescription = stringResource(R.string.action_display_mode),
                )
            }
        },
    )
}
