/*
 * Draws one history row: the title above a line that joins the chapter label and the read time,
 * with a delete icon button at the end. The row and the button take separate callbacks, and the
 * row keeps no state of its own.
 */
package com.teltavik.presentation.history.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fenvidex.domain.history.model.HistoryWithRelations
import java.text.DateFormat
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete

/**
 * The icon content is held as one top-level lambda. Its content description comes from a numeric
 * string-resource id.
 */
internal object HistoryItem {
    val IconHistory: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = stringResource(id = 2131951655),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * A history row: the novel, the chapter last read and when; tapping resumes it, the icon removes it.
 */
@Composable
fun HistoryItem(
    history: HistoryWithRelations,
    onClickResume: () -> Unit,
    onClickDelete: () -> Unit,
) {
    // The whole row is clickable for resuming. The IconButton handles its own taps, so pressing it
    // calls only onClickDelete.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClickResume)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the text column take the width left after the icon button, so a long
        // title can't push the button out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = history.title, style = MaterialTheme.typography.titleSmall)
            // Only the time of day is shown, in the default locale's short style. A null readAt
            // gives an empty string.
            val readAt = history.readAt?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }.orEmpty()
            // Sources that number no chapters leave it below 0: the row shows the time alone.
            val chapter = if (history.chapterNumber >= 0) "Ch. ${history.chapterNumber} - " else ""
            // With a chapter of 12 the line reads "Ch. 12 - " followed by the time. With no
            // chapter it is the time alone. With a chapter but no readAt it ends in "- ", and with
            // neither it is empty.
            Text(text = chapter + readAt, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onClickDelete, content = HistoryItem.IconHistory)
    }
}
