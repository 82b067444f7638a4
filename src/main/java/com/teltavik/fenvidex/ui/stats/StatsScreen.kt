/*
 * Shows four lines of library counts once StatsScreenModel has loaded them. The model's state
 * starts as null, and while it is null the scaffold body is a loading screen. When loading
 * finishes, the state flow emits the Stats and the screen recomposes into the list of texts. The
 * up arrow pops this screen.
 */
package com.teltavik.fenvidex.ui.stats

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.presentation.components.AppBar
import fenvidex.presentation.core.components.material.Scaffold
import fenvidex.presentation.core.screens.LoadingScreen

class StatsScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Kept across recompositions, so the counts are loaded once for each screen.
        val screenModel = rememberScreenModel { StatsScreenModel() }
        val stats by screenModel.state.collectAsState()

        Scaffold(
            topBar = { AppBar(title = { Text(stringResource(R.string.label_stats)) }, navigateUp = navigator::pop) },
        ) { contentPadding ->
            val current = stats ?: return@Scaffold LoadingScreen()
            Column(modifier = Modifier.padding(contentPadding).padding(16.dp)) {
                // The chapters-read line formats two numbers, read then total, e.g. 40 and 120.
                listOf(
                    stringResource(R.string.stats_novels, current.novels),
                    stringResource(R.string.stats_chapters_read, current.chaptersRead, current.chapters),
                    stringResource(R.string.stats_chapters_downloaded, current.chaptersDownloaded),
                    stringResource(R.string.stats_chapters_cached, current.chaptersCached),
                ).forEach {
                    Text(text = it, modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}
