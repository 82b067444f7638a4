/*
 * Draws the app name from string resources in the headline style, centred in a full-width column
 * with 32dp above and below it, and puts a divider underneath.
 */
package com.teltavik.presentation.more

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import fenvidex.presentation.core.components.material.Divider

/**
 * The app's name at the top of the More tab.
 */
@Composable
fun LogoHeader() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Horizontal centring comes from the column's alignment scope, so the text stays centred
        // whatever width the column is given.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier
                .padding(vertical = 32.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineMedium,
        )
        Divider()
    }
}
