package com.teltavik.fenvidex.source

/**
 * A source of novels, known to the app by its [id].
 */
interface Source {

    /**
     * Stable id, kept in the database for every novel of this source.
     */
    val id: Long

    val name: String

    /**
     * Resource id of the source's icon, or null when it has none.
     */
    val icon: Int?
        get() = null
}
