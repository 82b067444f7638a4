/*
 * Builds the settings inner tab of BrowseTab as a source filter screen backed by
 * SourcesFilterScreenModel. The model's state flow is collected into composition, and the content
 * switches on it. Loading shows a spinner screen. Error shows a toast and pops the navigator. Any
 * other state renders the filter screen, whose language and source clicks call the model's toggle
 * methods.
 */
package com.teltavik.fenvidex.ui.browse.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.browse.BrowseTab
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.browse.SourcesFilterScreen
import com.teltavik.presentation.components.TabContent
import fenvidex.presentation.core.screens.LoadingScreen

@Composable
fun BrowseTab.settingsTab(): TabContent {
    val navigator = LocalNavigator.currentOrThrow
    // With BrowseTab as the receiver, the model is kept in that screen's scope under this tag, so
    // recomposition reuses it instead of creating a new one.
    val screenModel = rememberScreenModel(tag = "default") { SourcesFilterScreenModel() }

    val state by screenModel.state.collectAsState()

    return TabContent(
        titleRes = R.string.action_settings,
    ) { contentPadding, _ ->
        when (state) {
            is SourcesFilterScreenModel.State.Loading -> LoadingScreen()
            is SourcesFilterScreenModel.State.Error -> {
                val context = LocalContext.current
                // Keyed on Unit, the toast and pop happen once while the Error branch stays
                // composed, not on every recomposition.
                LaunchedEffect(Unit) {
                    context.toast(R.string.onboarding_complete)
                    navigator.pop()
                }
            }
            else -> {
                // Every state other than Loading and Error goes through this cast to Success, so a
                // further state type would throw here.
                SourcesFilterScreen(
                    navigateUp = navigator::pop,
                    state = state as SourcesFilterScreenModel.State.Success,
                    onClickLanguage = { language ->
                        screenModel.toggleLanguage(language)
                    },
                    onClickSource = { source ->
                        screenModel.toggleSource(source)
                    },
                )
            }
        }
    }
}
