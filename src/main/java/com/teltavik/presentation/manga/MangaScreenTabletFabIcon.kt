/*
 * Draws the outlined play-arrow icon; the null content description leaves it unlabelled for
 * accessibility services.
 */
package com.teltavik.presentation.manga

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val MangaScreenTabletFabIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.PlayArrow, null)
}
