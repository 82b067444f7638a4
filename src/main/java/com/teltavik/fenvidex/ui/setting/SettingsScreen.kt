package com.teltavik.fenvidex.ui.setting

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

class SettingsScreen(
    private val isFromMoreTab: Boolean,
    private val toDataAndStorage: Boolean,
) : Screen {

    @Composable
    override fun Content() {
    }
}
