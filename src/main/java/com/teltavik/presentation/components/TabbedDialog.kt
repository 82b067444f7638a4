/*
 * Builds a dialog whose top row holds tabs and, when given, an overflow menu button, with the body
 * below drawn for the selected tab. TabbedDialog owns the selected index and MoreMenu owns its own
 * open flag, so picking a tab and opening the menu never touch each other's state. A tab click
 * writes its index, which recomposes the tab row and the body together.
 */
package com.teltavik.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog with a row of [tabTitles] over [content], which gets the selected tab's index. When
 * [tabOverflowMenuContent] is given, a three-dot icon beside the tabs opens it as a menu; its
 * entries get a function that closes the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TabbedDialog(
    onDismissRequest: () -> Unit,
    tabTitles: List<String>,
    tabOverflowMenuContent: (@Composable ColumnScope.(closeMenu: () -> Unit) -> Unit)? = null,
    content: @Composable (Int) -> Unit,
) {
    // Held with plain remember, so it returns to 0 whenever the dialog leaves composition or the
    // activity is recreated.
    var selectedIndex by remember { mutableIntStateOf(0) }

    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = MaterialTheme.shapes.extraLarge,
            tonalElevation = 6.dp,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the tabs all the row width that the overflow button leaves.
                    PrimaryTabRow(
                        selectedTabIndex = selectedIndex,
                        modifier = Modifier.weight(1f),
                        divider = ComposableSingletonsTabbedDialogKt.noDivider,
                    ) {
                        tabTitles.forEachIndexed { index, title ->
                            Tab(
                                selected = selectedIndex == index,
                                onClick = { selectedIndex = index },
                                text = { Text(text = title) },
                            )
                        }
                    }

                    // With no menu content no button is drawn, and the tabs take the whole row.
                    tabOverflowMenuContent?.let { MoreMenu(it) }
                }
                // Sits below the whole Row, so it spans the overflow button as well as the tabs.
                HorizontalDivider()

                content(selectedIndex)
            }
        }
    }
}

@Composable
private fun MoreMenu(
    content: @Composable ColumnScope.(closeMenu: () -> Unit) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }, content = ComposableSingletonsTabbedDialogKt.moreIcon)
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each entry gets a function that only clears this flag; an entry that never calls it
            // leaves the menu open.
            content { expanded = false }
        }
    }
}
