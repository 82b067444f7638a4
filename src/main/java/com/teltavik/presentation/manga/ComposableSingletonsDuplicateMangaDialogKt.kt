package com.teltavik.presentation.manga

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared composable lambdas used by the duplicate manga dialog.
object `ComposableSingletons$DuplicateMangaDialogKt` {

    /**
     * Each wrapper renders a fixed string and captures nothing, so one shared instance can serve
     * every time the dialog is shown.
     */
    @JvmField
    val lambda_1 = ComposableLambdaImpl(false, -1461867694, ComposableSingletonsDuplicateMangaDialogLambda1)

    @JvmField
    val lambda_2 = ComposableLambdaImpl(false, -329484421, ComposableSingletonsDuplicateMangaDialogLambda2)

    @JvmField
    val lambda_3 = ComposableLambdaImpl(false, -814429670, ComposableSingletonsDuplicateMangaDialogLambda3)

    @JvmField
    val lambda_4 = ComposableLambdaImpl(false, 1321975695, ComposableSingletonsDuplicateMangaDialogLambda4)

    @JvmField
    val lambda_5 = ComposableLambdaImpl(false, -620202770, ComposableSingletonsDuplicateMangaDialogLambda5)
}
