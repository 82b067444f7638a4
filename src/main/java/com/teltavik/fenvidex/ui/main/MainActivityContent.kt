/*
 * Supports the main activity's Compose content. handleLaunch gives the activity its navigator and
 * handles the launch intent on a fresh launch. AppStateBanners stacks colored banners for
 * whichever app-state flags are set. collectAsMutableState turns a Boolean flow into the
 * MutableState values those banners read, so each recomposition rebuilds the banner list from the
 * flags' current values.
 */
package com.teltavik.fenvidex.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.R
import kotlinx.coroutines.flow.Flow

/**
 * Hands the navigator to [activity] and, on a fresh launch, acts on the launch intent.
 */
internal fun handleLaunch(activity: MainActivity, navigator: Navigator, isLaunch: Boolean) {
    // Assigned on every call, whether or not this is a launch.
    activity.navigator = navigator
    // When isLaunch is false, only the navigator is stored and the intent is not acted on.
    if (isLaunch) {
        activity.handleIntentAction(activity.intent, navigator)
    }
}

/**
 * The banners over every screen: downloaded only, incognito mode, indexing downloads and the old
 * downloads folder, each while its flag is set.
 */
@Composable
internal fun AppStateBanners(
    insets: WindowInsets,
    downloadOnly: MutableState<Boolean>,
    incognito: MutableState<Boolean>,
    indexing: MutableState<Boolean>,
    oldFolder: MutableState<Boolean>,
) {
    val colors = MaterialTheme.colorScheme
    Column(modifier = Modifier.windowInsetsPadding(insets)) {
        // listOfNotNull drops each pair whose flag is off and keeps the fixed order. For example,
        // with only incognito and oldFolder set, the list holds two entries and incognito is at
        // index 0.
        val banners = listOfNotNull(
            (R.string.label_downloaded_only to colors.tertiary).takeIf { downloadOnly.value },
            (R.string.pref_incognito_mode to colors.primary).takeIf { incognito.value },
            (R.string.banner_indexing_downloads to colors.secondary).takeIf { indexing.value },
            (R.string.banner_old_downloads_folder to colors.error).takeIf { oldFolder.value },
        )
        // Only index 0 takes the status-bar inset, so the topmost banner sits under the system bar
        // and the rest stack directly beneath it.
        banners.forEachIndexed { index, (text, color) ->
            Banner(stringResource(text), color, if (index == 0) Modifier.windowInsetsPadding(WindowInsets.statusBars) else Modifier)
        }
    }
}

@Composable
private fun Banner(text: String, color: Color, insetModifier: Modifier) {
    // background comes before then(insetModifier), so the banner color also fills the inset
    // padding. contentColorFor picks the matching on-color for the text, e.g. onError for the
    // error color.
    Text(
        text = text,
        modifier = Modifier
            .background(color)
            .then(insetModifier)
            .fillMaxWidth()
            .padding(4.dp),
        color = MaterialTheme.colorScheme.contentColorFor(color),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
internal fun MainActivityNav(navigator: Navigator) {
    CurrentScreen()
}

/**
 * A state that follows [flow], starting at [initial].
 */
@Composable
internal fun Flow<Boolean>.collectAsMutableState(initial: Boolean): MutableState<Boolean> {
    // remember keeps the state across recompositions, so initial is used only on the first
    // composition.
    val state = remember { mutableStateOf(initial) }
    // Keyed on the flow: a different flow instance cancels the old collector and starts a new one,
    // while the state keeps its last value until the new flow emits.
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}
