package com.teltavik.fenvidex.util.lang

/**
 * "Martial arts" gives "martial-arts": lower case, each run of other characters one dash.
 */
fun String.toSlug(): String = lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
