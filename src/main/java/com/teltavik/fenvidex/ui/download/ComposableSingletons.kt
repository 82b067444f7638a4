@file:JvmName("ComposableSingletonsDownloadQueueScreenKt")

package com.teltavik.fenvidex.ui.download

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Each lambda skips its content when the composer reports nothing changed
@JvmField
internal val `lambda-1`: @Composable () -> Unit =
    {
        // Resolved on each non-skipped pass, so the text follows the current
        // configuration's resources.
        val str = stringResource(2131951711)
        // Every argument but the text is left to its default styling.
        Text(str)
    }

/**
 * Same shape as the lambda above; only the group key and string resource differ.
 */
@JvmField
internal val `lambda-2`: @Composable () -> Unit =
    {
        val str = stringResource(2131951701)
        Text(str)
    }

/**
 * Same shape as above; a distinct group key keeps each lambda's slot separate.
 */
@JvmField
internal val `lambda-3`: @Composable () -> Unit =
    {
        val str = stringResource(2131951705)
        Text(str)
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-4`: @Composable () -> Unit =
    {
        val str = stringResource(2131951710)
        Text(str)
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-5`: @Composable () -> Unit =
    {
        val str = stringResource(2131951647)
        Text(str)
    }

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-6`: @Composable () -> Unit =
    {
        val str = stringResource(2131951656)
        Text(str)
    }
