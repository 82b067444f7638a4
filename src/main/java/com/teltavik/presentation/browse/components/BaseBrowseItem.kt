/*
 * A shell shared by Browse rows: one vertically centred Row draws the icon, content and action
 * slots left to right. Each slot has RowScope as receiver, so it can use weight or alignment.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fenvidex.presentation.core.components.material.padding

/**
 * A tappable row of the Browse tab: [icon], then [content], then [action].
 */
@Composable
fun BaseBrowseItem(
    modifier: Modifier = Modifier,
    onClickItem: () -> Unit = {},
    icon: @Composable RowScope.() -> Unit = ComposableSingletonsBaseBrowseItemKt.defaultIcon,
    action: @Composable RowScope.() -> Unit = ComposableSingletonsBaseBrowseItemKt.defaultAction,
    content: @Composable RowScope.() -> Unit = ComposableSingletonsBaseBrowseItemKt.defaultContent,
) {
    // clickable comes before padding, so the padded area is part of the tap target and the ripple
    // covers the whole row; the caller's modifier is applied outside both.
    Row(
        modifier = modifier
            .clickable(onClick = onClickItem)
            .padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        content()
        action()
    }
}
