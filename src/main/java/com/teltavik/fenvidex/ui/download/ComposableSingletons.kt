@file:JvmName("ComposableSingletonsDownloadQueueScreenKt")

package com.teltavik.fenvidex.ui.download

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Each lambda skips its content when the composer reports nothing changed
@JvmField
internal val orderByQueueText: @Composable () -> Unit =
    {
        // Resolved on each non-skipped pass, so the text follows the current
        // configuration's resources.
        // Every argument but the text is left to its default styling.
        Text(stringResource(2131951711))
    }

/**
 * Same shape as the lambda above; only the string resource differs.
 */
@JvmField
internal val orderBySourceText: @Composable () -> Unit =
    {
        Text(stringResource(2131951701))
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val orderByUploadDateText: @Composable () -> Unit =
    {
        Text(stringResource(2131951705))
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val orderByChapterText: @Composable () -> Unit =
    {
        Text(stringResource(2131951710))
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val orderByAscText: @Composable () -> Unit =
    {
        Text(stringResource(2131951647))
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val orderByDescText: @Composable () -> Unit =
    {
        Text(stringResource(2131951656))
    }
