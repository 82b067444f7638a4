package com.teltavik.presentation.browse.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.acra.util.Installation

object ComposableSingletonsGlobalSearchResultItemsKt {
    /**
     * A null contentDescription makes accessibility services treat the arrow as decorative.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Installation.getArrowForward(),
            contentDescription = null,
        )
    }
}
