/*
 * Draws a 40 dp icon for a source. It uses the source's painter resource when one is set, and a
 * vector globe otherwise.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fenvidex.domain.source.model.Source

/**
 * The source's own icon, or a globe when it has none.
 */
@Composable
fun SourceIcon(
    source: Source,
    modifier: Modifier = Modifier,
) {
    // Reading the icon into a local lets Kotlin smart-cast it to non-null for painterResource.
    val icon = source.icon
    if (icon != null) {
        // Both branches add the size after the caller's modifier. Both pass no content
        // description, so screen readers skip the icon.
        Image(painter = painterResource(icon), contentDescription = null, modifier = modifier.size(40.dp))
    } else {
        Icon(imageVector = Icons.Outlined.Public, contentDescription = null, modifier = modifier.size(40.dp))
    }
}
