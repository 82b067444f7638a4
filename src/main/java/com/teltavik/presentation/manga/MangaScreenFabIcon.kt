/*
 * Keeps one composable lambda that draws the outlined play-arrow icon with no content description.
 */
package com.teltavik.presentation.manga

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val MangaScreenFabIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.PlayArrow, null)
}
