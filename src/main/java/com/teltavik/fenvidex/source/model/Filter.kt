/*
 * Search filters, each with a name and a mutable state. Select keeps the index of the chosen
 * value, and TriState keeps 0 for ignore, 1 for include or 2 for exclude. Group holds a list of
 * child values.
 */
package com.teltavik.fenvidex.source.model

sealed class Filter<T>(val name: String, var state: T) {

    /**
     * [state] is the index of the chosen entry of [values].
     */
    abstract class Select<V>(name: String, val values: Array<V>, state: Int = 0) : Filter<Int>(name, state)

    abstract class TriState(name: String, state: Int = STATE_IGNORE) : Filter<Int>(name, state) {
        fun isIncluded() = state == STATE_INCLUDE
        fun isExcluded() = state == STATE_EXCLUDE

        companion object {
            const val STATE_IGNORE = 0
            const val STATE_INCLUDE = 1
            const val STATE_EXCLUDE = 2
        }
    }

    abstract class Group<V>(name: String, state: List<V>) : Filter<List<V>>(name, state)
}
