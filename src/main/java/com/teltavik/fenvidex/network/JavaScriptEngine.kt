package com.teltavik.fenvidex.network

import android.content.Context
import app.cash.quickjs.QuickJs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JavaScriptEngine() {
    // The context is not needed; this keeps JavaScriptEngine(app) building the same engine.
    constructor(context: Context) : this()

    // Evaluates the script in a fresh QuickJS runtime
    suspend fun evaluate(script: String): Any? = withContext(Dispatchers.IO) {
        // use closes the runtime after each call, so no state carries between scripts.
        QuickJs.create().use { it.evaluate(script) }
    }
}
