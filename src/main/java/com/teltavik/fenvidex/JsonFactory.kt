/*
 * Supplies a lenient Json that skips unknown input keys and leaves null properties out of its
 * output.
 */
package com.teltavik.fenvidex

import kotlinx.serialization.json.Json

internal object JsonFactory : Function0<Json> {
    override fun invoke(): Json {
        return Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
}
