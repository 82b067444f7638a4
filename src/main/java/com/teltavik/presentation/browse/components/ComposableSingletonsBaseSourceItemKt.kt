/*
 * Supplies default slot lambdas for a source row: an empty action, an icon drawn by SourceIcon
 * from the Source, and a text column with the name and an optional language line.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import fenvidex.domain.source.model.Source
import fenvidex.presentation.core.components.material.padding
import fenvidex.presentation.core.util.secondaryItemAlpha

object ComposableSingletonsBaseSourceItemKt {
    /**
     * Draws nothing, so a row that keeps this default has no trailing action.
     */
    val defaultAction: @Composable RowScope.(Source) -> Unit = {
    }
    /**
     * Shows only the icon. The text comes from defaultContent.
     */
    val defaultIcon: @Composable RowScope.(Source) -> Unit = { source ->
        SourceIcon(
            source = source,
        )
    }
    /**
     * Weight 1f gives the column the row width left over after the unweighted icon and action
     * slots, so a long name is cut off instead of pushing those slots out.
     */
    val defaultContent: @Composable RowScope.(Source, String?) -> Unit = { source, lang ->
        Column(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.padding.medium)
                .weight(1f),
        ) {
            Text(
                text = source.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // When lang is null the column holds only the name; any non-null lang adds a second,
            // dimmed, one-line bodySmall text.
            if (lang != null) {
                Text(
                    text = lang,
                    modifier = Modifier.secondaryItemAlpha(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
