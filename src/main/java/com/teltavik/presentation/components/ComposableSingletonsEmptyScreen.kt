package com.teltavik.presentation.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Pairs: lambda_2 wraps lambda_1 and lambda_4 wraps lambda_3 in a Surface; each keeps its own
 * group key.
 */
object `ComposableSingletons$EmptyScreenKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(false, 228970027, ComposableSingletonsEmptyScreen1)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(false, -1854761264, ComposableSingletonsEmptyScreen2)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(false, 1118973126, ComposableSingletonsEmptyScreen3)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(false, 107962411, ComposableSingletonsEmptyScreen4)
}
