/*
 * Captures a store, key and listener at construction, then its override looks up the key's string
 * in that store.
 */
package com.ironsource.adqualitysdk.sdk.data;

final class it$4
        extends ik {
    private it val$store;
    private String val$key;
    final it.a val$listener;

    public it$4(it store, String key, it.a listener) {
        val$store = store;
        val$key = key;
        val$listener = listener;
    }

    @Override
    public final void ﻐ() {
        final String str = val$store.ﾇ(val$key);
        // The looked-up string travels onward inside a new object that also references this
        // instance and its listener.
        r.ﾇ(new it$4$5(this, str));
    }
}
