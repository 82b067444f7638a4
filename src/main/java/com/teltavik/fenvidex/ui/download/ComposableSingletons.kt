@file:JvmName("ComposableSingletons\$DownloadQueueScreenKt")

package com.teltavik.fenvidex.ui.download

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Each lambda skips its content when the composer reports nothing changed
@JvmField
internal val `lambda-1` =
    ComposableLambdaImpl(
        false, -907738538,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // Resolved on each non-skipped pass, so the text follows the current
                // configuration's resources.
                val str = SurfaceKt.stringResource(2131951711, impl)
                // Every argument but the text is left to its default styling.
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )

/**
 * Same shape as the lambda above; only the group key and string resource differ.
 */
@JvmField
internal val `lambda-2` =
    ComposableLambdaImpl(
        false, 1507282039,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val str = SurfaceKt.stringResource(2131951701, impl)
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )

/**
 * Same shape as above; a distinct group key keeps each lambda's slot separate.
 */
@JvmField
internal val `lambda-3` =
    ComposableLambdaImpl(
        false, -789168914,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val str = SurfaceKt.stringResource(2131951705, impl)
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-4` =
    ComposableLambdaImpl(
        false, -194872065,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val str = SurfaceKt.stringResource(2131951710, impl)
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-5` =
    ComposableLambdaImpl(
        false, 1357562592,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val str = SurfaceKt.stringResource(2131951647, impl)
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )

/**
 * Same shape as above, rendering another fixed string.
 */
@JvmField
internal val `lambda-6` =
    ComposableLambdaImpl(
        false, 2081386903,
        { impl: ComposerImpl, changed: Int ->
            if ((changed and 0xb) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val str = SurfaceKt.stringResource(2131951656, impl)
                TextKt.Text__4IGK_g(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        },
    )
