package com.teltavik.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ComposableSingletonsAppBar2: @Composable () -> Unit = {
    // Same label resource as the search icon's description in ComposableSingletonsAppBar4.
    Text(stringResource(2131951725))
}
