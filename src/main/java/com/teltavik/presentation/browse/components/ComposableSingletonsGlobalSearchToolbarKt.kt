/*
 * Defines label and icon lambdas for three filter chips: pinned sources only, any source, and all
 * results. Each label is a Text from a string resource, and each icon is an outlined Material icon
 * at the chip's standard icon size.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DoneAll
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

object ComposableSingletonsGlobalSearchToolbarKt {
    val pinnedOnlyLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.show_only_pinned_sources),
        )
    }

    /**
     * FilterChipDefaults.IconSize matches the icon to the chip's icon slot, and the null
     * description leaves it unannounced because the label text already names the option.
     */
    val pinnedOnlyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.PushPin,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }

    /**
     * This label reads the any resource and pairs with the DoneAll icon, while the label further
     * down reads a separate all resource and pairs with FilterList.
     */
    val allSourcesLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.any),
        )
    }

    val allSourcesIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.DoneAll,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }

    val allResultsLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.all),
        )
    }

    val allResultsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.FilterList,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }
}
