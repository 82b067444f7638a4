package com.teltavik.fenvidex.ui.browse.source.globalsearch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

/**
 * Searches [searchQuery] in every enabled source, or only in the one [extensionFilter] names.
 */
class GlobalSearchScreen(
    val searchQuery: String = "",
    private val extensionFilter: String? = null,
) : Screen {

    @Composable
    override fun Content() {
        Text(text = searchQuery)
    }
}
