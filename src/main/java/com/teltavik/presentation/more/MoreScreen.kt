/*
 * Builds the More tab as a scrolling list inside a scaffold whose top bar takes a pinned scroll
 * behaviour. The screen only reads its inputs and sends every tap out through a callback. The list
 * runs in a fixed order: header, banner, the two switch rows, a divider, the download queue,
 * categories and stats, an optional reward entry, another divider and then four settings entries.
 * MoreItem and MoreSwitch draw the rows with the same icon tint and padding, and the switch row
 * adds a trailing Switch.
 */
package com.teltavik.presentation.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.GetApp
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Label
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.QueryStats
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SettingsBackupRestore
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.more.DownloadQueueState
import fenvidex.presentation.core.components.material.Scaffold
import java.text.DateFormat
import java.util.Date

/**
 * The More tab: the two mode switches, the download queue and the entries to the other screens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreScreen(
    downloadQueueStateProvider: () -> DownloadQueueState,
    downloadedOnly: Boolean,
    onDownloadedOnlyChange: (Boolean) -> Unit,
    incognitoMode: Boolean,
    rewardAdState: MutableState<Boolean>,
    rewardCooldown: Long,
    onIncognitoModeChange: (Boolean) -> Unit,
    onDownloadQueueClick: () -> Unit,
    onCategoryClicked: () -> Unit,
    onStatsClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onAppearanceClicked: () -> Unit,
    onBackupClicked: () -> Unit,
    onAboutClicked: () -> Unit,
    onRewardAdClick: () -> Unit,
) {
    // pinnedScrollBehavior keeps the top bar fixed while the content scrolls, and it is remembered
    // across recompositions.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        topBar = { ComposableSingletonsMoreScreenKt.insetsTopBar(scrollBehavior) },
    ) { contentPadding ->
        LazyColumn(contentPadding = contentPadding) {
            item(content = ComposableSingletonsMoreScreenKt.logoHeaderItem)
            item(content = ComposableSingletonsMoreScreenKt.bannerItem)
            item {
                MoreSwitch(
                    title = stringResource(R.string.label_downloaded_only),
                    subtitle = stringResource(R.string.downloaded_only_summary),
                    icon = Icons.Outlined.CloudOff,
                    checked = downloadedOnly,
                    onCheckedChange = onDownloadedOnlyChange,
                )
            }
            item {
                MoreSwitch(
                    title = stringResource(R.string.pref_incognito_mode),
                    subtitle = stringResource(R.string.pref_incognito_mode_summary),
                    icon = Icons.Outlined.VisibilityOff,
                    checked = incognitoMode,
                    onCheckedChange = onIncognitoModeChange,
                )
            }
            item(content = ComposableSingletonsMoreScreenKt.dividerAfterSwitches)
            item {
                // The provider is called inside this item, so this item is the only place that
                // reads the queue state when it composes. Example: Paused with pending 3 formats
                // download_queue_paused with 3, while Stopped leaves the entry without a subtitle.
                val subtitle = when (val state = downloadQueueStateProvider()) {
                    DownloadQueueState.Stopped -> null
                    is DownloadQueueState.Paused -> stringResource(R.string.download_queue_paused, state.pending)
                    is DownloadQueueState.Downloading -> stringResource(R.string.download_queue_downloading, state.pending)
                }
                MoreItem(stringResource(R.string.label_download_queue), Icons.Outlined.GetApp, onDownloadQueueClick, subtitle)
            }
            item { MoreItem(stringResource(R.string.label_categories), Icons.Outlined.Label, onCategoryClicked) }
            item { MoreItem(stringResource(R.string.label_stats), Icons.Outlined.QueryStats, onStatsClicked) }
            // The reward entry appears while rewardAdState is true or while the cooldown, an
            // epoch-millisecond time, is still in the future. The clock is read only during
            // composition, so a cooldown that expires hides the entry at the next recomposition,
            // not at the moment it passes.
            if (rewardAdState.value || rewardCooldown > System.currentTimeMillis()) {
                item {
                    // Example: a cooldown ten minutes ahead gives reward_active with that time in
                    // the device's short time format. A true flag with a past cooldown shows the
                    // entry with no subtitle.
                    val subtitle = if (rewardCooldown > System.currentTimeMillis()) {
                        stringResource(R.string.reward_active, DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(rewardCooldown)))
                    } else {
                        null
                    }
                    MoreItem(stringResource(R.string.label_reward), Icons.Outlined.Star, onRewardAdClick, subtitle)
                }
            }
            item(content = ComposableSingletonsMoreScreenKt.dividerBeforeSettings)
            item { MoreItem(stringResource(R.string.label_settings), Icons.Outlined.Settings, onSettingsClicked) }
            item { MoreItem(stringResource(R.string.label_appearance), Icons.Outlined.Palette, onAppearanceClicked) }
            item { MoreItem(stringResource(R.string.label_data_storage), Icons.Outlined.SettingsBackupRestore, onBackupClicked) }
            item { MoreItem(stringResource(R.string.label_about), Icons.Outlined.Info, onAboutClicked) }
        }
    }
}

/**
 * A tappable row with a tinted icon, a title and an optional subtitle. clickable comes before
 * padding, so the padded area is part of the touch target.
 */
@Composable
private fun MoreItem(title: String, icon: ImageVector, onClick: () -> Unit, subtitle: String? = null) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        // weight(1f) gives the text the width left over after the icon, so a long title wraps
        // instead of widening the row.
        Column(modifier = Modifier.padding(start = 24.dp).weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            // A null subtitle drops the second line, which makes the row shorter than rows that
            // have one.
            if (subtitle != null) {
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * The row click and the Switch both report through onCheckedChange, the row by passing !checked.
 * Neither keeps its own state, so the switch moves only when the caller recomposes it with the new
 * checked value.
 */
@Composable
private fun MoreSwitch(
    title: String,
    subtitle: String,
    icon: ImageVector,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable { onCheckedChange(!checked) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        // The padding here is horizontal, unlike the start-only padding in MoreItem, so it leaves
        // a gap between the text and the trailing switch.
        Column(modifier = Modifier.padding(horizontal = 24.dp).weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
