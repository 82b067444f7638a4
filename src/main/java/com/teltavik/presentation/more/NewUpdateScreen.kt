/*
 * Shows an update prompt with a heading, the version name and the markdown changelog rendered
 * through RichText. It offers three actions that go straight to callbacks: open in browser, accept
 * and reject. The column fills the screen with 8dp between its children, and the only state the
 * screen holds is the changelog's scroll position.
 */
package com.teltavik.presentation.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.halilibo.richtext.markdown.Markdown
import com.halilibo.richtext.ui.material3.RichText
import com.teltavik.fenvidex.R

/**
 * Offers the release [versionName], with its changelog [changelogInfo] in markdown.
 */
@Composable
fun NewUpdateScreen(
    versionName: String,
    changelogInfo: String,
    onOpenInBrowser: () -> Unit,
    onRejectUpdate: () -> Unit,
    onAcceptUpdate: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.update_check_notification_update_available),
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(text = versionName, style = MaterialTheme.typography.titleMedium)
        // weight(1f) gives this column whatever height the heading, the version and the two
        // buttons leave. The scroll lets a long changelog fit in that space while the accept and
        // reject buttons stay visible at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            RichText {
                Markdown(content = changelogInfo)
            }
            // The open-in-browser button is inside the scrolling column, so with a long changelog
            // it can be reached only after scrolling to the end.
            TextButton(onClick = onOpenInBrowser) {
                Text(text = stringResource(R.string.update_check_open))
            }
        }
        Button(onClick = onAcceptUpdate, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.update_check_confirm))
        }
        TextButton(onClick = onRejectUpdate, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.action_not_now))
        }
    }
}
