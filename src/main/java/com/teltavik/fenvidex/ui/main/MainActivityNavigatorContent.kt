/*
 * Builds the main activity's navigator content: a scaffold with the app state banners as its top
 * bar and the navigation host below them. A launch effect keyed on the navigator passes it to
 * handleLaunch with the isLaunch flag. A second effect watches the incognito preference and
 * replaces the whole stack with HomeScreen when the value changes while the activity is resumed.
 * The four MutableState flags are only passed through to the banners, and the activity's
 * new-intent handling and update check are composed alongside, so they stay in composition as long
 * as this content does.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.ui.home.HomeScreen
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import fenvidex.presentation.core.components.material.Scaffold

internal class MainActivityNavigatorContent(
    private val activity: MainActivity,
    private val context: Context,
    private val isLaunch: Boolean,
    private val downloadOnly: MutableState<Boolean>,
    private val incognito: MutableState<Boolean>,
    private val indexing: MutableState<Boolean>,
    private val oldFolder: MutableState<Boolean>,
) : @Composable
(Navigator) -> Unit {
    @Composable
    override operator fun invoke(navigator: Navigator) {
        // Keyed on navigator, so the launch handling runs again only if a different navigator
        // instance is passed in.
        LaunchedEffect(navigator) {
            handleLaunch(activity, navigator, isLaunch)
        }

        // Only the left and right navigation bar insets go to the scaffold; the bottom inset is
        // not applied here.
        val insets = WindowInsets.navigationBars
            .only(WindowInsetsSides.Horizontal)

        Scaffold(
            contentWindowInsets = insets,
            topBar = { AppStateBanners(insets, downloadOnly, incognito, indexing, oldFolder) },
            // The screens start below the banners: the padding is consumed as insets, so their own
            // bars do not add it again.
            content = { contentPadding ->
                Box(modifier = Modifier.padding(contentPadding).consumeWindowInsets(contentPadding)) {
                    MainActivityNav(navigator)
                }
            },
        )

        // Skip the current value and react only to later incognito mode changes
        LaunchedEffect(Unit) {
            activity.preferences.incognitoMode()
                .asFlow()
                .drop(1)
                .filter { activity.lifecycle.currentState == Lifecycle.State.RESUMED }
                .onEach {
                    navigator.replaceAll(HomeScreen)
                }
                .launchIn(this)
        }

        activity.HandleOnNewIntent(context, navigator)

        activity.CheckForUpdates()
    }
}
