package com.teltavik.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fenvidex.presentation.core.components.material.Scaffold

/**
 * One tab of a [TabbedScreen]: its title, and its content, which gets the padding to keep clear of
 * and the screen's snackbar host.
 */
data class TabContent(
    val titleRes: Int,
    val content: @Composable (contentPadding: PaddingValues, snackbarHostState: SnackbarHostState) -> Unit,
)

/**
 * A screen of [tabs] under a row of their titles, with an app bar titled [titleRes] when it is
 * given. It opens on [startIndex], or on the first tab when that is null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TabbedScreen(
    titleRes: Int?,
    tabs: List<TabContent>,
    startIndex: Int? = null,
) {
    var selectedIndex by rememberSaveable { mutableIntStateOf(startIndex ?: 0) }
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(startIndex) {
        if (startIndex != null) selectedIndex = startIndex
    }

    Scaffold(
        topBar = {
            if (titleRes != null) {
                AppBar(title = { Text(text = stringResource(titleRes)) })
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        Column(modifier = Modifier.padding(top = contentPadding.calculateTopPadding())) {
            PrimaryTabRow(selectedTabIndex = selectedIndex) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = selectedIndex == index,
                        onClick = { selectedIndex = index },
                        text = { Text(text = stringResource(tab.titleRes)) },
                    )
                }
            }

            // Keyed so that one tab's remembered state never passes to another.
            key(selectedIndex) {
                tabs[selectedIndex].content(
                    PaddingValues(bottom = contentPadding.calculateBottomPadding()),
                    snackbarHostState,
                )
            }
        }
    }
}
