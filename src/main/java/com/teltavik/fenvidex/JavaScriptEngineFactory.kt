/*
 * Creates a new JavaScriptEngine on each invocation; its constructor takes no arguments.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.network.JavaScriptEngine

internal class JavaScriptEngineFactory(private val module: AppModule) : Function0<JavaScriptEngine> {
    override fun invoke(): JavaScriptEngine {
        return JavaScriptEngine()
    }
}
