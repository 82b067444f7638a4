package com.teltavik.presentation.manga

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared composable lambdas used by the manga screen.
object `ComposableSingletons$MangaScreenKt` {

    /**
     * Lambdas 1 and 3 draw the same icon and 2 and 4 the same banner, yet each is its own
     * instance.
     */
    @JvmField
    val lambda_1 = ComposableLambdaImpl(false, 1651114820, ComposableSingletonsMangaScreenLambda1)

    @JvmField
    val lambda_2 = ComposableLambdaImpl(false, 1827988960, ComposableSingletonsMangaScreenLambda2)

    @JvmField
    val lambda_3 = ComposableLambdaImpl(false, -360024501, ComposableSingletonsMangaScreenLambda3)

    @JvmField
    val lambda_4 = ComposableLambdaImpl(false, -1906104953, ComposableSingletonsMangaScreenLambda4)
}
