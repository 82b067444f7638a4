package fenvidex.core.preference

import kotlinx.coroutines.flow.Flow

/**
 * One stored setting: its current value, its default and the flow of its changes.
 */
interface Preference<T> {

    fun get(): T

    fun set(value: T)

    fun defaultValue(): T

    /**
     * Emits every value set from now on.
     */
    fun changes(): Flow<T>

    /**
     * Emits the current value, then every value set from now on.
     */
    fun asFlow(): Flow<T>
}
