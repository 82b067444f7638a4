package com.teltavik.fenvidex.ui.home

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Each content lambda is built once here and shared by every call site, so each recomposition gets
 * the same instance.
 */
object `ComposableSingletons$HomeScreenKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(false, -837773662, NavigationBarItemsContent)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(false, 1306094441, NavigationBarContent)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(false, 1026820348, BottomNavContent)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(false, -867990024, NavigationRailItemsContent)

    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(false, 1620309019, NavigationRailContent)
}
