/*
 * Returns a fresh InterstitialAdListener built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.ui.ads.InterstitialAdListener

internal class InterstitialAdListenerFactory(private val module: AppModule) : Function0<InterstitialAdListener> {
    override fun invoke(): InterstitialAdListener {
        return InterstitialAdListener(module.app)
    }
}
