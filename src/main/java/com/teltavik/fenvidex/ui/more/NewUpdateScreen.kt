/*
 * Screen offering an app update. It passes the version and changelog to the presentation
 * NewUpdateScreen and maps its three choices to actions. Opening in a browser fires a VIEW intent
 * for releaseLink and keeps the screen. Rejecting pops it, and accepting hands the link to
 * UpdaterController.update and then pops.
 */
package com.teltavik.fenvidex.ui.more

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.firebase.UpdaterController
import com.teltavik.presentation.more.NewUpdateScreen

/**
 * Offers a newer release: its version, its changelog and where to get it.
 */
class NewUpdateScreen(
    private val versionName: String,
    private val changelogInfo: String,
    private val releaseLink: String,
) : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current

        NewUpdateScreen(
            versionName = versionName,
            changelogInfo = changelogInfo,
            onOpenInBrowser = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(releaseLink))) },
            onRejectUpdate = navigator::pop,
            onAcceptUpdate = {
                UpdaterController.update(context, releaseLink)
                navigator.pop()
            },
        )
    }
}
