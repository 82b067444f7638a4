/*
 * Renders the Success state as one lazy list. A language counts as enabled when it is absent from
 * disabledLanguages, and a source is checked when its id, as a string, is absent from
 * disabledSources. Taps go to the row callbacks, and the list changes only when a new state
 * arrives.
 */
package com.teltavik.presentation.browse

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.browse.settings.SourcesFilterScreenModel
import com.teltavik.presentation.browse.components.BaseSourceItem
import fenvidex.domain.source.model.Source
import fenvidex.presentation.core.screens.EmptyScreen

/**
 * Every language with a switch; under an enabled language, its sources with a checkbox each.
 * It sits in a tab of Browse, so it draws no bar of its own and [navigateUp] is left to the caller.
 */
@Composable
fun SourcesFilterScreen(
    navigateUp: () -> Unit,
    state: SourcesFilterScreenModel.State.Success,
    onClickLanguage: (String) -> Unit,
    onClickSource: (Source) -> Unit,
) {
    // With no languages at all, the empty notice replaces the list and nothing else is drawn.
    if (state.items.isEmpty()) {
        EmptyScreen(R.string.empty_screen)
        return
    }
    LazyColumn {
        state.items.forEach { (language, sources) ->
            val enabled = language !in state.disabledLanguages
            // Language rows are keyed by the language string and source rows by their id, so each
            // language and each source id may appear only once.
            item(key = language) {
                // onCheckedChange = null makes the switch display-only, so the row's clickable
                // receives the tap.
                ListItem(
                    headlineContent = { Text(languageName(language)) },
                    trailingContent = { Switch(checked = enabled, onCheckedChange = null) },
                    modifier = Modifier.clickable { onClickLanguage(language) },
                )
            }
            // A disabled language hides its sources entirely rather than showing them unchecked.
            if (enabled) {
                // disabledSources holds ids as strings: source 42 is checked unless "42" is in the
                // set.
                items(sources, key = { it.id }) { source ->
                    BaseSourceItem(
                        source = source,
                        showLanguageInContent = false,
                        onClickItem = { onClickSource(source) },
                        action = { Checkbox(checked = "${it.id}" !in state.disabledSources, onCheckedChange = null) },
                    )
                }
            }
        }
    }
}
