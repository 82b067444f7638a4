package com.teltavik.fenvidex.ui.activation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

class ActivationScreen : Screen {

    @Composable
    override fun Content() {
    }
}
