package com.teltavik.fenvidex.network

import android.webkit.ValueCallback

/**
 * Callback that ignores the boolean result it receives
 */
class BooleanResultCallback(): ValueCallback<Boolean> {
    /**
     * Any received value, including null, is discarded without effect.
     */
    override fun onReceiveValue(value: Boolean?) {

    }
}
