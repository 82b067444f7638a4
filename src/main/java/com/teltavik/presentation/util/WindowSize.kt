package com.teltavik.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * 최소 화면 너비가 720dp 이상이면 태블릿 UI로 본다.
 */
@Composable
fun isTabletUi(): Boolean {
    val configuration = LocalConfiguration.current
    // Smallest width ignores rotation, and exactly 720dp already counts as tablet.
    return configuration.smallestScreenWidthDp >= 720
}
