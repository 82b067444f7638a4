/*
 * Acts as a read-only list of filters and can be built from varargs.
 */
package com.teltavik.fenvidex.source.model

data class FilterList(val list: List<Filter<*>>) : List<Filter<*>> by list {

    constructor(vararg fs: Filter<*>) : this(fs.toList())
}
