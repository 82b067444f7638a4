/*
 * Sealed result of an update check: a Release, or none.
 */
package com.teltavik.fenvidex.firebase

sealed class UpdateResult {
    class NewUpdate(val release: Release) : UpdateResult()
    class NoNewUpdate : UpdateResult()
}
