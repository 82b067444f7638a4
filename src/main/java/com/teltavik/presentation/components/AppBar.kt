package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import kotlinx.collections.immutable.ImmutableList

/**
 * Top app bar with an up arrow when [navigateUp] is given. While [actionModeCounter] is above zero
 * (items selected) it shows the count instead of [title], a close icon that calls
 * [onCancelActionMode], and [actionModeActions] instead of [actions].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    title: @Composable () -> Unit,
    navigateUp: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ComposableSingletonsAppBarKt.defaultActions,
    actionModeCounter: Int = 0,
    onCancelActionMode: () -> Unit = {},
    actionModeActions: @Composable RowScope.() -> Unit = ComposableSingletonsAppBarKt.defaultActionModeActions,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    val isActionMode = actionModeCounter > 0
    AppBar(
        titleContent = if (isActionMode) {
            { Text(text = actionModeCounter.toString()) }
        } else {
            title
        },
        navigateUp = navigateUp,
        actions = if (isActionMode) actionModeActions else actions,
        isActionMode = isActionMode,
        onCancelActionMode = onCancelActionMode,
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(
    titleContent: @Composable () -> Unit,
    navigateUp: (() -> Unit)?,
    actions: @Composable RowScope.() -> Unit = ComposableSingletonsAppBarKt.innerDefaultActions,
    isActionMode: Boolean,
    onCancelActionMode: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior?,
) {
    TopAppBar(
        title = titleContent,
        navigationIcon = {
            if (isActionMode) {
                IconButton(onClick = onCancelActionMode, content = ComposableSingletonsAppBarKt.cancelActionModeIcon)
            } else if (navigateUp != null) {
                IconButton(onClick = navigateUp) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                }
            }
        },
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * The kinds of entry that [AppBarActions] shows.
 */
object AppBar {
    sealed interface AppBarAction

    /**
     * An icon button in the bar, with [title] as its tooltip and description.
     */
    data class Action(
        val title: String,
        val icon: ImageVector,
        val onClick: () -> Unit,
    ) : AppBarAction

    /**
     * An entry of the overflow menu behind the three-dot icon.
     */
    data class OverflowAction(
        val title: String,
        val onClick: () -> Unit,
    ) : AppBarAction
}

/**
 * Shows each [AppBar.Action] as an icon button, then, when there are any [AppBar.OverflowAction]s,
 * the three-dot icon that opens them as a menu. Tapping a menu entry runs it and closes the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarActions(
    actions: ImmutableList<AppBar.AppBarAction>,
) {
    var showMenu by remember { mutableStateOf(false) }

    actions.filterIsInstance<AppBar.Action>().forEach {
        ActionTooltip(tooltip = { PlainTooltip { Text(it.title) } }) {
            IconButton(onClick = it.onClick) {
                Icon(imageVector = it.icon, contentDescription = it.title)
            }
        }
    }

    val overflowActions = actions.filterIsInstance<AppBar.OverflowAction>()
    if (overflowActions.isNotEmpty()) {
        ActionTooltip(tooltip = ComposableSingletonsAppBarKt.overflowTooltip) {
            IconButton(onClick = { showMenu = !showMenu }, content = ComposableSingletonsAppBarKt.overflowIcon)
        }

        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
        ) {
            overflowActions.forEach {
                DropdownMenuItem(
                    text = { Text(it.title) },
                    onClick = {
                        it.onClick()
                        showMenu = false
                    },
                )
            }
        }
    }
}

/**
 * App bar whose title turns into a search field. [searchQuery] null means search is closed: the bar
 * shows [titleContent] and a search icon that opens it with an empty query. While it is open, the
 * up arrow closes it (query back to null) and, once something is typed, a clear icon empties it.
 * [actions] follow the search icons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchToolbar(
    searchQuery: String?,
    onChangeSearchQuery: (String?) -> Unit,
    titleContent: @Composable () -> Unit = ComposableSingletonsAppBarKt.searchToolbarDefaultTitle,
    navigateUp: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ComposableSingletonsAppBarKt.searchToolbarDefaultActions,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    val focusRequester = remember { FocusRequester() }

    AppBar(
        titleContent = {
            if (searchQuery == null) {
                titleContent()
            } else {
                BasicTextField(
                    value = searchQuery,
                    onValueChange = onChangeSearchQuery,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.titleMedium
                        .copy(color = MaterialTheme.colorScheme.onSurface),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                )
                // Opening search puts the cursor in the field.
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            }
        },
        navigateUp = if (searchQuery == null) navigateUp else { { onChangeSearchQuery(null) } },
        actions = {
            if (searchQuery == null) {
                ActionTooltip(tooltip = ComposableSingletonsAppBarKt.searchTooltip) {
                    IconButton(onClick = { onChangeSearchQuery("") }, content = ComposableSingletonsAppBarKt.searchIcon)
                }
            } else if (searchQuery.isNotEmpty()) {
                ActionTooltip(tooltip = ComposableSingletonsAppBarKt.clearSearchTooltip) {
                    IconButton(onClick = { onChangeSearchQuery("") }, content = ComposableSingletonsAppBarKt.clearSearchIcon)
                }
            }
            actions()
        },
        isActionMode = false,
        onCancelActionMode = {},
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ActionTooltip(
    tooltip: @Composable TooltipScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = tooltip,
        state = rememberTooltipState(),
        content = content,
    )
}
