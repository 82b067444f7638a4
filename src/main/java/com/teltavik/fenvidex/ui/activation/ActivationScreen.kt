/*
 * Shows a loading screen until the screen model's state becomes Success, then shows the activation
 * content inside an app bar with a back arrow. The content's activate action calls the model's
 * loadActivationCode, so results come back as new states that this screen collects and redraws.
 */
package com.teltavik.fenvidex.ui.activation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.more.activation.ActivationScreenContent
import com.teltavik.presentation.more.activation.ActivationScreenState
import fenvidex.presentation.core.components.material.Scaffold
import fenvidex.presentation.core.screens.LoadingScreen

/**
 * The VIP activation screen: the code field, the server's answer and this device's details.
 */
class ActivationScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The model is created once for this screen and kept across recompositions. The context it
        // holds is the one from the first composition.
        val screenModel = rememberScreenModel { ActivationScreenModel(context) }
        // Each new state triggers a recomposition that picks the branch below.
        val state by screenModel.state.collectAsState()

        Scaffold(
            topBar = {
                AppBar(
                    title = { Text(text = stringResource(R.string.label_activation)) },
                    navigateUp = navigator::pop,
                )
            },
        ) { paddingValues ->
            when (val current = state) {
                // The padding from the Scaffold is not applied to the loading screen.
                ActivationScreenState.Loading -> LoadingScreen()
                // Keyed on the state, as the content reads the error only when it first composes
                is ActivationScreenState.Success -> key(current) {
                    // Activation goes through the screen model rather than the content, so the
                    // content only renders what the state holds.
                    ActivationScreenContent(
                        state = current,
                        paddingValues = paddingValues,
                        activateMethod = screenModel::loadActivationCode,
                    )
                }
            }
        }
    }
}
