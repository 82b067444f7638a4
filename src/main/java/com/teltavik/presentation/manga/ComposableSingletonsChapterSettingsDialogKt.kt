package com.teltavik.presentation.manga

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared composable lambdas used by the chapter settings dialog.
object `ComposableSingletons$ChapterSettingsDialogKt` {

    /**
     * Each field is built once when the object loads and exposed as a static field, so every
     * composition reuses one wrapper instead of allocating.
     */
    @JvmField
    val lambda_1 = ComposableLambdaImpl(false, 913136745, ComposableSingletonsChapterSettingsDialogLambda1)

    @JvmField
    val lambda_2 = ComposableLambdaImpl(false, -637524270, ComposableSingletonsChapterSettingsDialogLambda2)

    @JvmField
    val lambda_3 = ComposableLambdaImpl(false, 1870522056, ComposableSingletonsChapterSettingsDialogLambda3)

    @JvmField
    val lambda_4 = ComposableLambdaImpl(false, 922470090, ComposableSingletonsChapterSettingsDialogLambda4)

    @JvmField
    val lambda_5 = ComposableLambdaImpl(false, 1405477711, ComposableSingletonsChapterSettingsDialogLambda5)
}
