/*
 * Holds one release's version name and code, download link and description.
 */
package com.teltavik.fenvidex.firebase

data class Release(
    val versionName: String,
    val versionCode: Int,
    val downloadLink: String,
    val description: String
)
