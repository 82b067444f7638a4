package com.teltavik.presentation.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Holds one shared instance per lambda, so callers reuse it instead of allocating on every
 * composition.
 */
object `ComposableSingletons$AppBarKt` {
    /**
     * The integer is the group key; it must stay stable and distinct here, since composition
     * matches groups by key.
     */
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(false, 1861493905, ComposableSingletonsAppBar1)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(false, 697845720, ComposableSingletonsAppBar8)

    init {
        // Created but never stored.
        ComposableLambdaImpl(false, 1207222635, ComposableSingletonsAppBar9)
    }

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(false, 1189915978, ComposableSingletonsAppBar10)

    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(false, -1901923347, ComposableSingletonsAppBar11)

    @JvmField
    val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(false, 1299324161, ComposableSingletonsAppBar12)

    @JvmField
    val lambda_7: ComposableLambdaImpl = ComposableLambdaImpl(false, 1237380643, ComposableSingletonsAppBar13)

    @JvmField
    val lambda_8: ComposableLambdaImpl = ComposableLambdaImpl(false, -1096161935, ComposableSingletonsAppBar14)

    @JvmField
    val lambda_9: ComposableLambdaImpl = ComposableLambdaImpl(false, 1744932839, ComposableSingletonsAppBar15)

    /**
     * Read by lambda_11 when it composes, not while this object is built, so declaration order
     * between them does not matter.
     */
    @JvmField
    val lambda_10: ComposableLambdaImpl = ComposableLambdaImpl(false, -296378591, ComposableSingletonsAppBar2)

    @JvmField
    val lambda_11: ComposableLambdaImpl = ComposableLambdaImpl(false, -2061307507, ComposableSingletonsAppBar3)

    @JvmField
    val lambda_12: ComposableLambdaImpl = ComposableLambdaImpl(false, 332246827, ComposableSingletonsAppBar4)

    @JvmField
    val lambda_13: ComposableLambdaImpl = ComposableLambdaImpl(false, 2098672226, ComposableSingletonsAppBar5)

    @JvmField
    val lambda_14: ComposableLambdaImpl = ComposableLambdaImpl(false, 333743310, ComposableSingletonsAppBar6)

    @JvmField
    val lambda_15: ComposableLambdaImpl = ComposableLambdaImpl(false, -1567669652, ComposableSingletonsAppBar7)
}
