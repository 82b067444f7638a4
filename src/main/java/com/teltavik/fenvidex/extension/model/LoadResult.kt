/*
 * The outcome of loading one extension: the built extension, or a shared error with no detail.
 */
package com.teltavik.fenvidex.extension.model

sealed interface LoadResult {
    data class Success(val extension: Extension.Installed) : LoadResult
    data object Error : LoadResult
}
