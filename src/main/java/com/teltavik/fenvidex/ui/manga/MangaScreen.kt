package com.teltavik.fenvidex.ui.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

/**
 * The screen of the novel stored under [mangaId].
 */
data class MangaScreen(
    val mangaId: Long,
) : Screen {

    @Composable
    override fun Content() {
        Text(text = "$mangaId")
    }
}
