/*
 * Wraps the Material 3 popup menu and adds an entry that opens a submenu. NestedMenuItem keeps its
 * own open flag: a tap on the entry sets it, while an outside tap or the closeMenu handed to the
 * submenu's entries clears it. Entry and submenu share one Box, which anchors the submenu to the
 * entry.
 */
package com.teltavik.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowRight
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A popup menu shown while [expanded]; a tap outside calls [onDismissRequest].
 */
@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Fully qualified because this function has the same name; an unqualified call would recurse
    // into itself.
    androidx.compose.material3.DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        content = content,
    )
}

/**
 * A menu entry that opens a submenu of [content]. The entries get `closeMenu`, which closes the
 * submenu.
 */
@Composable
fun NestedMenuItem(
    text: @Composable () -> Unit,
    content: @Composable ColumnScope.(closeMenu: () -> Unit) -> Unit,
) {
    var nestedExpanded by remember { mutableStateOf(false) }
    val closeMenu = { nestedExpanded = false }

    Box {
        DropdownMenuItem(
            text = text,
            onClick = { nestedExpanded = true },
            trailingIcon = { Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowRight, contentDescription = null) },
        )
        DropdownMenu(
            expanded = nestedExpanded,
            onDismissRequest = closeMenu,
        ) {
            // closeMenu only clears nestedExpanded, so the submenu closes while the parent menu
            // stays open.
            content(closeMenu)
        }
    }
}
