/*
 * Provides one forward-arrow icon lambda whose AutoMirrored image flips in right-to-left layouts;
 * its null content description keeps it out of screen reader announcements.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward

object ComposableSingletonsGlobalSearchResultItemsKt {
    val arrowForwardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
            contentDescription = null,
        )
    }
}
