package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each slot renders nothing, so passing one adds no content to its row.
 */
object ComposableSingletonsBaseBrowseItemKt {
    val lambda_1: @Composable RowScope.() -> Unit = {
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
    }
    val lambda_3: @Composable RowScope.() -> Unit = {
    }
}
