/*
 * Holds ready-made composable lambdas for the More screen's top bar and list items as vals of one
 * object. Each lambda is created once, when the object is first initialized, and every later read
 * returns that same instance. The item lambdas take LazyItemScope as receiver, so they are meant
 * to be passed as item content of a lazy list.
 */
package com.teltavik.presentation.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fenvidex.presentation.core.components.material.Divider

/**
 * Because these are object properties, callers passing them into a lazy list hand over the same
 * stable lambda on every recomposition.
 */
internal object ComposableSingletonsMoreScreenKt {

    // Top bar: an empty column that only reserves the top and horizontal system bar insets
    @OptIn(ExperimentalMaterial3Api::class)
    val insetsTopBar: @Composable (TopAppBarScrollBehavior) -> Unit = {
        Column(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.systemBars.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            ),
        ) {}
    }

    /**
     * Delegates entirely to LogoHeader and uses nothing from LazyItemScope.
     */
    val logoHeaderItem: @Composable LazyItemScope.() -> Unit = {
        LogoHeader()
    }

    // Banner on the primary colour with a centered title
    val bannerItem: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary)
                .padding(vertical = 12.dp)
                .fillMaxWidth(),
        ) {
            // Text comes from the material package while colours and typography come from
            // material3's MaterialTheme; the explicit 16 sp fontSize replaces the size given by
            // titleLarge.
            Text(
                // string resource id
                text = stringResource(2131951786),
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }

    /**
     * This draws the same Divider as dividerBeforeSettings, but it is a separate instance.
     */
    val dividerAfterSwitches: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    /**
     * Any change to divider styling must be made here and in dividerAfterSwitches, since each
     * calls Divider() with defaults.
     */
    val dividerBeforeSettings: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }
}
