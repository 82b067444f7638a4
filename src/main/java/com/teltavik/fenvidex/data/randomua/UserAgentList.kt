/*
 * Holds the desktop and mobile user agent lists, decoded from JSON.
 */
package com.teltavik.fenvidex.data.randomua

import kotlinx.serialization.Serializable

@Serializable
internal data class UserAgentList(
    val desktop: List<String>,
    val mobile: List<String>,
)
