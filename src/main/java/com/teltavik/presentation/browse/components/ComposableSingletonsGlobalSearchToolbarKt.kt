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
    val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.show_only_pinned_sources),
        )
    }

    /**
     * Sized to FilterChipDefaults.IconSize to match the standard chip icon slot, so chips keep an
     * even height.
     */
    val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.PushPin,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }

    val lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.any),
        )
    }

    /**
     * A null description means accessibility services do not announce this icon.
     */
    val lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.DoneAll,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }

    val lambda_5: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.all),
        )
    }

    /**
     * filterList is read as a property rather than fetched by a call, but it uses the same chip
     * icon size.
     */
    val lambda_6: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.FilterList,
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }
}
