/*
 * Both the constructor, which takes a callback, and the override have empty bodies.
 */
package com.ironsource.adqualitysdk.sdk.data;

final class it$5
        extends ik {
    public it$5(it.b callback) {
    }

    @Override
    public final void ﻐ() {
    }
}
