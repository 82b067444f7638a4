package com.teltavik.fenvidex.ui.category

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

class CategoryScreen : Screen {

    @Composable
    override fun Content() {
    }
}
